/*
 * Carries no data; only its type marks a deletion event.
 */
package com.pro.qianfuren.main.property.bean.event

import java.io.Serializable

class EventPropertyDelete : Serializable {

}
