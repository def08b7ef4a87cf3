/*
 * Thin wrappers over the default EventBus. register and unregister check isRegistered first, so
 * repeated calls do nothing. post forwards directly.
 */
package com.pro.common.utils

import org.greenrobot.eventbus.EventBus

class XYEventBusUtil {
    companion object {

        fun register(subscriber: Any?) {
            if (!get().isRegistered(subscriber)) {
                get().register(subscriber)
            }
        }

        fun unregister(subscriber: Any?) {
            if (get().isRegistered(subscriber)) {
                get().unregister(subscriber)
            }
        }

        fun post(event: Any) {
            get().post(event)
        }

        private fun get(): EventBus {
            return EventBus.getDefault()
        }
    }
}
