/*
 * Shared string keys for Intent extras and SharedPreferences entries, plus activity request codes
 * and millisecond durations, kept as interface constants so any class can use them without an
 * instance. Nested interfaces group intent actions, request codes, intent field names and time
 * units.
 */
package com.pro.common.constants;

public interface CommonDefine {

    String INTENT_KEY_URL = "url";
    String INTENT_KEY_CUPID = "cupid";
    String INTENT_KEY_SOURCE_ID = "source_id";
    String INTENT_KEY_PHONE_STATUS = "phone_status";
    String INTENT_KEY_ACTION_FROM = "action_from";
    String INTENT_KEY_LOAD_JS = "load_js";
    String INTENT_SELECTED_TOPIC = "selected_topic";
    String INTENT_SHARE_TOPIC_DATA = "share_topic_data";
    String INTENT_KEY_REGISTER_STATUS = "register_status";
    String INTENT_KEY_MEMBER_DETAIL_MOMENT_USER_ID = "member_detail_record_user_id";
    String INTENT_KEY_FROM_SINGLE = "fromSingle";



    String RESPONESE_IMG_URL = "responese_img_url";


    //SharedPreferences
    String APP_PREF_FILE = "yuanxin_sp";
    /**
     * Preference keys are read and written by name, so two entries given the same string value
     * would overwrite each other in the one preference file.
     */
    String PREF_KEY_XY_MESSAGE_GIFT_DATA = "xy_message_gift_data";
    //配置
    String PREF_KEY_CONFIGURATION = "configuration";
    //配置
    String PREF_KEY_YX_CONFIGURATION = "yx_configuration";
    // 个推cid.
    String PREF_KEY_GETUI_CID = "getui_cid";
    String PREF_KEY_GETUI_CID_HAS_POSTED = "getui_cid_has_posted";
    String PREF_KEY_NETEASE_IM_NEED_LOGIN = "netease_im_need_login";
    String PREF_KEY_NETEASE_IM_KICK_OUT = "netease_im_kick_out";
    String PREF_KEY_FINISH_AVATAR = "finish_avatar";
    String PREF_KEY_FINISH_BASE_INFOS = "finish_base_infos";
    String PREF_KEY_FINISH_TAGS_INFOS = "finish_tags_infos";
    String PREF_KEY_FRAGMENT_TYPE = "fragment_type";
    String PREF_KEY_KEYBOARD_HEIGHT = "key_board_height";
    //音频路径
    String PREF_KEY_VOICE_PATH = "voice_path";
    //是否正在播放
    String PREF_KEY_AUDIO_PLAYING = "audio_playing";
    // 评论数据
    String PREF_KEY_MY_TEMPORARY_COMMENT = "my_temporary_comment";
    // 配置
    String PREF_KEY_MODULE_CONGIG = "module_config";


    interface IntentAction {
        /**
         * Custom action strings for Intents; a receiver matches them only by exact string
         * equality.
         */
        String ACTION_PHOTO_AUTH = "action.photo.auth";
        String ACTION_SEND_IMAGE_MSG = "action.send.image.msg";
    }

    interface RequestCode {

        //处理权限请求
        int REQUEST_CODE_PERMISSION = 0X00C8;
        /**
         * The request codes are written in hex and are all distinct (200, 202, 204, 205, 300, 207,
         * 208, 210 in decimal), so onActivityResult can tell which request returned. Each stays
         * within the lower 16 bits that fragment-started requests allow.
         */
        int REQUEST_CODE_PERMISSION_STORAGE = 0X00CA;
        int REQUEST_CODE_BIG_PICTURE = 0X00CC;
        int REQUEST_CODE_CAMERA = 0X00CD;
        int REQUEST_CODE_UPLOAD_IMAGE = 0X012C;
        int REQUEST_CODE_CONVERSATION_DETAIL = 0X00CF;
        //内容详情
        int REQUEST_CODE_MOMENT_DETAIL = 0X00D0;
        //评论详情
        int REQUEST_CODE_COMMENT_DETAIL = 0X00D2;
    }

    /**
     * Several values here are short generic words such as "type", "position" and "uri", so any
     * other extra stored under the same word in one Intent would replace it.
     */
    interface IntentField {
        String TYPE_CAMERA = "camera";
        String TYPE_PHOTO = "photo";
        String VIDEO = "video";
        String TITLE = "title";
        String IMAGE_COUNTS = "image_counts";
        String IMAGES_LIST = "imgList";
        String CAMERA_TYPE = "camera_type";
        String IMAGES_URI_LIST = "imgUriList";
        String IMAGES_POSITION = "position";
        String CHOOSE_PHOTO_TYPE = "type";
        String IMAGE_URI = "image_uri";
        String VIDEO_PATH = "video_path";
        String VIDEO_IMAGE_BG = "video_image_bg";
        String ID_CARD = "id_card";
        String IMAGES = "images";
        String FEATURES = "features";
        String URI = "uri";

    }

    /**
     * Every value is in milliseconds, built by multiplication: ONE_DAY is 24 * 60 * 60 * 1000 =
     * 86,400,000, which fits in an int, but multiplying it by 25 or more days overflows int unless
     * one operand is cast to long first.
     */
    interface TimeExtra {
        int ONE_SECOND = 1000;
        int ONE_MINUTE = 60 * ONE_SECOND;
        int ONE_HOUR = 60 * ONE_MINUTE;
        int ONE_DAY = 24 * ONE_HOUR;
    }



}
