/*
 * Constants passed between screens: Intent and Bundle keys, numeric codes for each editable
 * profile field, settings keys, paging defaults and interaction types. Nested interfaces hold
 * string tags for relation kinds, report sources, bottom-menu origins and like sources, plus
 * photo-choice result codes. All are compile-time constants, so they are inlined into the classes
 * that use them.
 */
package com.pro.common.constants;

public interface Keys {

    String USER_FROM = "user_from";
    String USER_ID = "user_id";
    String REGISTER_TYPE_KEY = "register_type_key";
    String LOGIN_PHONE = "login_phone";
    String LOGIN_PWD = "login_pwd";
    String LOGIN_SUCCESS_JSON = "login_success_json";

    /**
     * The edit codes run 0 to 7 with no gaps, one per editable field, so a new field needs an
     * unused number to stay distinguishable.
     */
    int EDIT_WECHAT_TYPE = 0;
    int EDIT_NICKNAME_TYPE = 1;
    int EDIT_MONOLOGUE_TYPE = 2;
    int EDIT_SCHOOL_TYPE = 3;
    int EDIT_PROFESSION_TYPE = 4;
    int EDIT_WORK_ADDR_TYPE = 5;
    int EDIT_PROVINCE_TYPE = 6;
    int EDIT_CITY_TYPE = 7;

    String ME_FRAGMENT_FIXED = "me_fragment_fixed";

    String SET_UP_SHOCK = "set_up_shock";
    String SET_UP_MUSIC_EFFECT = "set_up_music_effect";
    String SET_UP_NOTIFY = "set_up_notify";
    String SET_UP_STRICT = "set_up_strict";
    String SET_UP_PRIVACY = "set_up_privace";

    String REPORT_USER_ID = "report_user_id";
    String REPORT_CONTENT_ID = "report_content_id";
    String REPORT_CONTENT_TYPE = "report_content_type";
    String FANS_FOLLOW_FRIENDS_CURRENT_ITEM = "fans_follow_friends_current_item";

    /**
     * 列表每一页请求条数为20条
     */
    int PAGE_MAX = 20;

    /**
     * 列表页起始页请求页码为1
     */
    int PAGE_INIT = 1;

    /**
     * 点赞
     */
    int TYPE_LIKE = 0;
    /**
     * 评论
     */
    int TYPE_COMMENT = 1;
    /**
     * 删除评论
     */
    int TYPE_COMMENT_DELETE = 3;
    String DAY_ID = "day_id_";
    String CHAT_DETAIL_MESSAGE_BEAN = "chat_detail_message_bean";

    /**
     * The relation kinds are numeric strings "1" to "4", so they must be compared with equals(),
     * and parsed if a number is needed.
     */
    interface RelationsType {
        String FOLLOW = "1";
        String FANS = "2";
        String FRIEND = "3";
        String BLACK = "4";
    }

    String KEY_RELATION_TYPE = "key_relation_type";

    /**
     * Report source tags; the same word "user" or "comment" may appear in other tag groups, so a
     * value alone does not say which group it came from.
     */
    interface ReportFrom {
        String COMMENT = "comment";
        String MESSAGE = "message";
        String USER = "user";
        String RECORD = "record";
    }

    interface CommonBottomMenuFrom {
        String MESSAGE_LIST_MAIN_PAGE = "message_list_main_page";
        String MY_FRAGMENT_MAIN = "my_fragment_main";
        String MY_FRAGMENT_OTHER = "my_fragment_other";
        String REGISTER_PAGE = "register";
        String OBTAIN_REAL_NAME = "obtain_real_name";
        String MEMBER_DETAIL_EDIT = "member_detail_edit";
    }
    String ROOM_BEAN = "room_bean";
    String ROOM_ROLE = "room_role";

    interface LikedFrom {
        String USER_LIST = "user_list";
        String USER_DETAIL = "user_info";
        String RECORD_LIST = "moment_list";
        String RECORD_DETAIL = "record_detail";
        String ROOM = "room";
        String FOLLOW_LIST = "follow_list";
        String SAY_HELLO = "say_hello";
    }


    /**
     * Consecutive codes 1 to 4; if used as Activity result codes they stay clear of
     * RESULT_CANCELED (0) and RESULT_OK (-1).
     */
    interface ChoosePhoto {
        int CAMERA_UPLOAD_RESULT = 0X0001;
        int LOCAL_UPLOAD_RESULT = 0X0002;
        int FECEU_CAMERA_UPLOAD_RESULT = 0X0003;
        int MORE_LOCAL_UPLOAD_RESULT = 0X0004;
    }
}
