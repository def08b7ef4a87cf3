/*
 * Declares a singleton object that has no members.
 */
package com.pro.common.network

object ParamConstant {

}
