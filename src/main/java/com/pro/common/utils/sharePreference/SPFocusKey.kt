/*
 * Holds string constants in a companion object, read as SPFocusKey.KEY_..., that name preference
 * files and the entry keys stored in them.
 */
package com.pro.common.utils.sharePreference

class SPFocusKey {

    companion object {
        /**
         * 文件key
         */
        const val KEY_FOCUS_SYS_FILE = "sp_focus_sys_file"
        const val KEY_FOCUS_LOCAL_USER_FILE = "sp_focus_local_user"

        /**
         * 保存高级标签的key
         */
        const val KEY_FOCUS_VIP_GET_CONFIG_DATE = "key_focus_vip_get_config_date"
        /**
         * Each value is the literal key text that is stored. Renaming one leaves data saved under
         * the old text unreachable.
         */
        const val KEY_FOCUS_VIP_CONFIG = "key_focus_vip_config"

        /**
         * 保存详细资料选择标签的key
         */
        const val KEY_FOCUS_SELECT_TAG = "key_focus_select_tag"
        const val KEY_FOCUS_SELECT_TAG_LIST = "key_focus_select_tag_list"

        /**
         * 保存隐私政策相关
         */
        const val KEY_FOCUS_PRIVACEY_TEXT = "key_focus_privacy_text" // 隐私政策文本内容

    }

}
