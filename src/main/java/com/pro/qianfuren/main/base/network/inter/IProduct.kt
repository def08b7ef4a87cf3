/*
 * Empty interface; implementing it adds no members or behavior.
 */
package com.pro.qianfuren.main.base.network.inter

interface IProduct {

}
