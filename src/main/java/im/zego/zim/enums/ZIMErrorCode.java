/*
 * Maps integer result codes to named constants and back. Each constant stores its integer, and
 * value() hands that integer out. getZIMErrorCode turns an integer back into a constant by testing
 * candidates one after another. SUCCESS is 0 and FAILED is 1; every other constant lies between
 * 6000001 and 6000816, grouped by hundreds by the feature its name refers to. The lookup returns
 * the first constant whose value matches, and any integer with no match comes back as FAILED.
 */
package im.zego.zim.enums;

/**
 * Error code
 */
public enum ZIMErrorCode {
    /**
     * SUCCESS (0) and FAILED (1) are the only constants outside the 6000000 band. FAILED is also
     * what getZIMErrorCode returns for any integer it does not recognise, so a FAILED result on
     * its own does not show whether the raw code was 1.
     */
    SUCCESS(0),
    FAILED(1),
    /**
     * From here on each value is 6000000 plus a three-digit suffix whose hundreds digit follows
     * the naming groups. Examples: suffix 0xx for setup and limits, 1xx for network, token and
     * login, 2xx for messages, files and calls, 3xx for rooms, 5xx for groups, 6xx for
     * conversations, 7xx for the database and 8xx for friends and blacklist.
     */
    PARAM_INVALID(6000001),
    NO_INIT(6000002),
    INVALID_APPID(6000003),
    TRIGGER_SDK_FREQUENCY_LIMIT(6000004),
    TRIGGER_SERVER_FREQUENCY_LIMIT(6000005),
    SWITCH_SERVER_ERROR(6000006),
    IM_SERVER_ERROR(6000007),
    DATABASE_ERROR(6000008),
    IM_SERVER_DISCONNECT(6000009),
    UPLOAD_LOG_FAILED(6000010),
    USER_NOT_EXIST(6000011),
    USER_INFO_QUERIED_LIMIT(6000012),
    UNSUPPORTED_REQUEST(6000013),
    /**
     * 6000014 is skipped, so the values are not contiguous. Stepping through the band by adding 1
     * reaches integers that fall through to FAILED.
     */
    EXCEED_DAU_LIMIT(6000015),
    EXCEED_MAU_LIMIT(6000016),
    NETWORK_COMMON_ERROR(6000101),
    /**
     * This constant and REQUEST_TIMEOUT both carry 6000105. getZIMErrorCode has a branch only for
     * REQUEST_TIMEOUT, so value() followed by getZIMErrorCode turns this constant into
     * REQUEST_TIMEOUT. An == test between the two constants is false even though their integers
     * are equal.
     */
    NETWORK_SERVER_ERROR_REQUEST_TIMEOUT(6000105),
    /**
     * Declaration order is not numeric order: 6000105 is declared before 6000102. ordinal() and
     * compareTo follow declaration order, so they do not rank codes by value.
     */
    NETWORK_SERVER_ERROR(6000102),
    TOKEN_INVALID(6000103),
    NETWORK_ERROR(6000104),
    REQUEST_TIMEOUT(6000105),
    TOKEN_EXPIRED(6000106),
    TOKEN_VERSION_ERROR(6000107),
    TOKEN_TIME_IS_TOO_SHORT(6000108),
    /**
     * Login-state codes jump from 6000111 to 6000121. No constant holds 6000109, 6000110 or
     * 6000112 to 6000120, so those integers resolve to FAILED.
     */
    USER_HAS_ALREADY_LOGGED(6000111),
    USER_IS_NOT_LOGGED(6000121),
    USER_HAS_ALREADY_LOGGED_OUT(6000122),
    USER_OFFLINE(6000123),
    USER_ID_ERROR(6000124),
    MESSAGE_COMMON_ERROR(6000201),
    MESSAGE_SERVER_ERROR(6000202),
    SEND_MESSAGE_FAILED(6000203),
    TARGET_DOES_NOT_EXIST(6000204),
    EDIT_MESSAGE_FAILED(6000205),
    SEND_MESSAGE_FAILED_FOR_CANCELLED(6000206),
    CANCEL_SENDING_MESSAGE_FAILED(6000207),
    MESSAGE_IS_NOT_PINNED(6000208),
    /**
     * File codes start at suffix 210. Audit (221 to 230), mute (231) and cache-file (240 to 245)
     * codes come next, and the file group resumes at 251 for connection, HTTP, verification and
     * client failures.
     */
    FILE_ERROR(6000210),
    FILE_NOT_EXIST(6000211),
    FILE_SERVER_ERROR(6000212),
    FILE_TYPE_UNSUPPORTED(6000213),
    FILE_SIZE_INVALID(6000214),
    FILE_DURATION_INVALID(6000215),
    FILE_PERMISSION_DENIED(6000216),
    FILE_DOWNLOAD_FAILED(6000217),
    FILE_DOWNLOAD_LIMIT(6000218),
    FILE_DOWNLOAD_URL_NOT_FOUND(6000219),
    DOWNLOAD_HTTP_REQUEST_SERVER_ERROR(6000220),
    AUDIT_REJECTED(6000221),
    AUDIT_FAILED(6000222),
    AUDIT_CUSTOM_SENT_REJECTED(6000230),
    MUTED_ERROR(6000231),
    /**
     * The cache-file codes form an unbroken run from 6000240 to 6000245. In getZIMErrorCode they
     * are tested near the end of the chain, not beside the other 2xx codes.
     */
    CACHE_FILE_OPEN_FAILED(6000240),
    CACHE_FILE_EXPORT_OR_IMPORT_IS_IN_PROGRESS_CURRENTLY(6000241),
    CACHE_FILE_ONLY_CAN_IMPORT_CACHE_OF_ONESELF(6000242),
    CACHE_FILE_EXPORT_FAILED(6000243),
    CACHE_FILE_IMPORT_FAILED(6000244),
    CACHE_FILE_JSON_PARSE_FAILED(6000245),
    FILE_CONNECT_ERROR(6000251),
    FILE_HTTP_ERROR(6000252),
    FILE_VERIFICATION_ERROR(6000253),
    FILE_CLIENT_ERROR(6000254),
    /**
     * Call codes here run from 6000270 to 6000276 and then 6000281. The other values between
     * 6000277 and 6000286 are declared at the end of the list.
     */
    CALL_ERROR(6000270),
    CANCEL_CALL_ERROR(6000271),
    CALL_SERVER_ERROR(6000272),
    NOT_INVITOR(6000273),
    NOT_INVITEE(6000274),
    CALL_ALREADY_EXISTS(6000275),
    CALL_DOES_NOT_EXIST(6000276),
    CALL_INVITE_USER_DOES_NOT_EXIST(6000281),
    /**
     * Room codes start at suffix 301. 6000305 has no constant, and the room-attribute codes begin
     * at 330.
     */
    ROOM_COMMON_ERROR(6000301),
    ROOM_SERVER_ERROR(6000302),
    CREATE_ROOM_ERROR(6000303),
    JOIN_ROOM_ERROR(6000304),
    LEAVE_ROOM_ERROR(6000306),
    MEMBER_QUERY_FAILED(6000310),
    MEMBER_QUERY_FAILED_COMPLETELY(6000311),
    USER_IS_ALREADY_IN_THE_ROOM(6000320),
    USER_IS_NOT_IN_THE_ROOM(6000321),
    ROOM_DOES_NOT_EXIST(6000322),
    THE_ROOM_ALREADY_EXISTS(6000323),
    THE_NUMBER_OF_EXISTING_ROOMS_HAS_REACHED_LIMIT(6000324),
    THE_NUMBER_OF_JOINED_ROOMS_HAS_REACHED_LIMIT(6000325),
    THE_ROOM_IS_CONNECTING(6000326),
    ROOM_ATTRIBUTES_COMMON_ERROR(6000330),
    ROOM_ATTRIBUTES_OPERATION_FAILED_COMPLETELY(6000331),
    ROOM_ATTRIBUTES_OPERATION_FAILED_PARTLY(6000332),
    ROOM_ATTRIBUTES_QUERY_FAILED(6000333),
    THE_NUMBER_OF_ROOM_ATTRIBUTES_EXCEEDS_LIMIT(6000334),
    THE_LENGTH_OF_ROOM_ATTRIBUTE_KEY_EXCEEDS_LIMIT(6000335),
    THE_LENGTH_OF_ROOM_ATTRIBUTE_VALUE_EXCEEDS_LIMIT(6000336),
    THE_TOTAL_LENGTH_OF_ROOM_ATTRIBUTES_VALUE_EXCEEDS_LIMIT(6000337),
    /**
     * Room-member attribute codes use 6000350 to 6000353 and then 6000357. 6000354 to 6000356 have
     * no constant.
     */
    ROOM_MEMBER_ATTRIBUTES_COMMON_ERROR(6000350),
    THE_TOTAL_LENGTH_OF_ROOM_MEMBER_ATTRIBUTES_EXCEEDS_LIMIT(6000351),
    THE_LENGTH_OF_ROOM_MEMBER_ATTRIBUTES_KEY_EXCEEDS_LIMIT(6000352),
    THE_LENGTH_OF_ROOM_MEMBER_ATTRIBUTES_VALUE_EXCEEDS_LIMIT(6000353),
    THE_MEMBER_NUMBER_OF_ROOM_MEMBER_ATTRIBUTES_EXCEEDS_LIMIT(6000357),
    /**
     * PUSH_ID_INVALID is the only value with a 4xx suffix.
     */
    PUSH_ID_INVALID(6000401),
    /**
     * Group codes run from 6000501 to 6000542, with gaps at 518 to 520, 528 to 530 and 535 to 540.
     * GROUP_WITH_DISMISSED (6000527) belongs to this range even though its lookup branch sits
     * elsewhere.
     */
    GROUP_COMMON_ERROR(6000501),
    GROUP_SERVER_ERROR(6000502),
    CREATE_GROUP_ERROR(6000503),
    DISMISS_GROUP_ERROR(6000504),
    JOIN_GROUP_ERROR(6000505),
    LEAVE_GROUP_ERROR(6000506),
    KICK_OUT_GROUP_MEMBER_ERROR(6000507),
    INVITE_USER_INTO_GROUP_ERROR(6000508),
    TRANSFER_OWNER_ERROR(6000509),
    UPDATE_GROUP_INFO_ERROR(6000510),
    QUERY_GROUP_INFO_ERROR(6000511),
    GROUP_ATTRIBUTES_OPERATION_FAILED(6000512),
    ATTRIBUTES_QUERY_FAILED(6000513),
    UPDATE_GROUP_MEMBER_INFO_ERROR(6000514),
    QUERY_GROUP_MEMBER_INFO_ERROR(6000515),
    QUERY_GROUP_LIST_ERROR(6000516),
    QUERY_GROUP_MEMBER_LIST_ERROR(6000517),
    USER_IS_NOT_IN_THE_GROUP(6000521),
    MEMBER_IS_ALREADY_IN_THE_GROUP(6000522),
    DOES_NOT_EXIST(6000523),
    GROUP_ALREADY_EXISTS(6000524),
    GROUP_MEMBER_HAS_REACHED_LIMIT(6000525),
    GROUP_ATTRIBUTE_DOES_NOT_EXIST(6000526),
    GROUP_WITH_DISMISSED(6000527),
    THE_NUMBER_OF_GROUP_ATTRIBUTES_EXCEEDS_LIMIT(6000531),
    THE_LENGTH_OF_GROUP_ATTRIBUTE_KEY_EXCEEDS_LIMIT(6000532),
    THE_LENGTH_OF_GROUP_ATTRIBUTE_VALUE_EXCEEDS_LIMIT(6000533),
    THE_TOTAL_LENGTH_OF_GROUP_ATTRIBUTE_VALUE_EXCEEDS_LIMIT(6000534),
    NO_CORRESPONDING_OPERATION_AUTHORITY(6000541),
    FORBID_JOIN_GROUP_ERROR(6000542),
    CONVERSATION_COMMON_ERROR(6000601),
    CONVERSATION_SERVER_ERROR(6000602),
    CONVERSATION_DOES_NOT_EXIST(6000603),
    CONVERSATION_PINNED_LIST_REACHED_LIMIT(6000604),
    /**
     * Friend and blacklist codes (6000801 to 6000816) are declared before the database codes
     * (6000701 to 6000704). The lookup does not depend on this order, because every value except
     * 6000105 belongs to exactly one constant.
     */
    FRIENDS_NUM_LIMIT(6000801),
    FRIEND_APPLICATION_STATUS_ERROR(6000802),
    IS_ALREADY_YOUR_FRIEND(6000803),
    ALREADY_ADD_TO_BLACKLIST(6000804),
    CANNOT_ADD_SELF_TO_BLACKLIST(6000805),
    ALREADY_DELETE_FROM_BLACKLIST(6000806),
    USER_NOT_IN_BLACKLIST(6000807),
    BLACKLIST_LIST_QUANTITY_LIMIT(6000808),
    FRIEND_OPERATION_LIMIT_EXCEEDED(6000809),
    CANNOT_ADD_SELF_TO_FRIEND_LIST(6000810),
    FRIEND_ARE_UNREGISTERED(6000811),
    NOT_YOUR_FRIEND(6000812),
    CANNOT_DELETE_SELF(6000813),
    FRIEND_APPLICATION_EXPIRED(6000814),
    ADD_BLACKLIST_FAIL(6000815),
    DEL_BLACKLIST_FAIL(6000816),
    OPEN_DATABASE_ERROR(6000701),
    MODIFY_DATABASE_ERROR(6000702),
    DELETE_DATABASE_ERROR(6000703),
    SELETE_DATABASE_ERROR(6000704),
    /**
     * Though declared last, these values (6000277 to 6000286) fill the gaps in the call range
     * above, around CALL_INVITE_USER_DOES_NOT_EXIST at 6000281.
     */
    RECEIPT_READ_ERROR(6000277),
    MESSAGE_EXCEEDS_REVOKE_TIME(6000278),
    MESSAGE_HAS_BEEN_REVOKED(6000279),
    MESSAGE_REACTION_TYPE_EXISTED(6000280),
    MESSAGE_RECEIPT_LIMIT(6000282),
    USER_ALREADY_IN_THE_CALL(6000283),
    SENDER_IN_BLACKLIST(6000284),
    EDIT_NO_CORRESPONDING_OPERATION_AUTHORITY(6000285),
    MESSAGE_EXCEEDS_EDIT_TIME(6000286);

    /**
     * The raw integer for this constant. The constructor sets it once, and value() and every
     * comparison in getZIMErrorCode read it; nothing in the enum assigns it again.
     */
    private int value;

    /**
     * Runs once per constant during class initialisation, with the number written beside that
     * constant. Java does not allow an enum constructor to be called from anywhere else.
     */
    ZIMErrorCode(int value){
        this.value = value;
    }

    /**
     * Resolves a raw code with a linear if-else chain, so a lookup costs up to one comparison per
     * constant. For example, 6000322 fails every earlier test and returns ROOM_DOES_NOT_EXIST,
     * while 42 fails every test and falls out to FAILED. The chain's order differs from
     * declaration order; this changes a result only for the shared value 6000105.
     */
    public static ZIMErrorCode getZIMErrorCode(int value){
        try {
            if(SUCCESS.value == value){
                // SUCCESS is tested first, so the code 0 returns after a single comparison.
                return SUCCESS;
            }else if(FAILED.value == value){
                return FAILED;
            }else if(PARAM_INVALID.value == value){
                // Each branch compares the argument with one constant's stored value and returns
                // that constant on the first match; later branches are never reached.
                return PARAM_INVALID;
            }else if(NO_INIT.value == value){
                return NO_INIT;
            }else if(INVALID_APPID.value == value){
                return INVALID_APPID;
            }else if(TRIGGER_SDK_FREQUENCY_LIMIT.value == value){
                return TRIGGER_SDK_FREQUENCY_LIMIT;
            }else if(TRIGGER_SERVER_FREQUENCY_LIMIT.value == value){
                return TRIGGER_SERVER_FREQUENCY_LIMIT;
            }else if(SWITCH_SERVER_ERROR.value == value){
                return SWITCH_SERVER_ERROR;
            }else if(IM_SERVER_ERROR.value == value){
                return IM_SERVER_ERROR;
            }else if(DATABASE_ERROR.value == value){
                return DATABASE_ERROR;
            }else if(IM_SERVER_DISCONNECT.value == value){
                return IM_SERVER_DISCONNECT;
            }else if(UPLOAD_LOG_FAILED.value == value){
                return UPLOAD_LOG_FAILED;
            }else if(USER_NOT_EXIST.value == value){
                return USER_NOT_EXIST;
            }else if(USER_INFO_QUERIED_LIMIT.value == value){
                return USER_INFO_QUERIED_LIMIT;
            }else if(UNSUPPORTED_REQUEST.value == value){
                return UNSUPPORTED_REQUEST;
            }else if(EXCEED_DAU_LIMIT.value == value){
                return EXCEED_DAU_LIMIT;
            }else if(EXCEED_MAU_LIMIT.value == value){
                return EXCEED_MAU_LIMIT;
            }else if(NETWORK_COMMON_ERROR.value == value){
                // Network branches begin after the checks for suffixes 0xx; 6000101 resolves on
                // the 18th comparison.
                return NETWORK_COMMON_ERROR;
            }else if(NETWORK_SERVER_ERROR.value == value){
                return NETWORK_SERVER_ERROR;
            }else if(TOKEN_INVALID.value == value){
                return TOKEN_INVALID;
            }else if(NETWORK_ERROR.value == value){
                return NETWORK_ERROR;
            }else if(REQUEST_TIMEOUT.value == value){
                // Both 6000105 constants end here. REQUEST_TIMEOUT is the only one tested, so
                // getZIMErrorCode(6000105) returns REQUEST_TIMEOUT and never
                // NETWORK_SERVER_ERROR_REQUEST_TIMEOUT.
                return REQUEST_TIMEOUT;
            }else if(TOKEN_EXPIRED.value == value){
                return TOKEN_EXPIRED;
            }else if(TOKEN_VERSION_ERROR.value == value){
                return TOKEN_VERSION_ERROR;
            }else if(TOKEN_TIME_IS_TOO_SHORT.value == value){
                return TOKEN_TIME_IS_TOO_SHORT;
            }else if(USER_HAS_ALREADY_LOGGED.value == value){
                return USER_HAS_ALREADY_LOGGED;
            }else if(USER_IS_NOT_LOGGED.value == value){
                return USER_IS_NOT_LOGGED;
            }else if(USER_HAS_ALREADY_LOGGED_OUT.value == value){
                return USER_HAS_ALREADY_LOGGED_OUT;
            }else if(USER_OFFLINE.value == value){
                return USER_OFFLINE;
            }else if(USER_ID_ERROR.value == value){
                return USER_ID_ERROR;
            }else if(MESSAGE_COMMON_ERROR.value == value){
                return MESSAGE_COMMON_ERROR;
            }else if(MESSAGE_SERVER_ERROR.value == value){
                return MESSAGE_SERVER_ERROR;
            }else if(SEND_MESSAGE_FAILED.value == value){
                return SEND_MESSAGE_FAILED;
            }else if(TARGET_DOES_NOT_EXIST.value == value){
                return TARGET_DOES_NOT_EXIST;
            }else if(EDIT_MESSAGE_FAILED.value == value){
                return EDIT_MESSAGE_FAILED;
            }else if(CANCEL_SENDING_MESSAGE_FAILED.value == value){
                return CANCEL_SENDING_MESSAGE_FAILED;
            }else if(MESSAGE_IS_NOT_PINNED.value == value){
                return MESSAGE_IS_NOT_PINNED;
            }else if(SEND_MESSAGE_FAILED_FOR_CANCELLED.value == value){
                // MESSAGE_IS_NOT_PINNED (6000208) is tested before this 6000206 branch. Because
                // the two values differ, the swapped order changes no result.
                return SEND_MESSAGE_FAILED_FOR_CANCELLED;
            }else if(FILE_ERROR.value == value){
                return FILE_ERROR;
            }else if(FILE_NOT_EXIST.value == value){
                return FILE_NOT_EXIST;
            }else if(FILE_SERVER_ERROR.value == value){
                return FILE_SERVER_ERROR;
            }else if(FILE_TYPE_UNSUPPORTED.value == value){
                return FILE_TYPE_UNSUPPORTED;
            }else if(FILE_SIZE_INVALID.value == value){
                return FILE_SIZE_INVALID;
            }else if(FILE_DURATION_INVALID.value == value){
                return FILE_DURATION_INVALID;
            }else if(FILE_PERMISSION_DENIED.value == value){
                return FILE_PERMISSION_DENIED;
            }else if(AUDIT_REJECTED.value == value){
                // 6000221 is checked between the file-permission and file-download branches. No
                // other constant holds 6000221, so the position affects only how many comparisons
                // it takes.
                return AUDIT_REJECTED;
            }else if(FILE_DOWNLOAD_FAILED.value == value){
                return FILE_DOWNLOAD_FAILED;
            }else if(FILE_DOWNLOAD_LIMIT.value == value){
                return FILE_DOWNLOAD_LIMIT;
            }else if(FILE_DOWNLOAD_URL_NOT_FOUND.value == value){
                return FILE_DOWNLOAD_URL_NOT_FOUND;
            }else if(DOWNLOAD_HTTP_REQUEST_SERVER_ERROR.value == value){
                return DOWNLOAD_HTTP_REQUEST_SERVER_ERROR;
            }else if(AUDIT_FAILED.value == value){
                return AUDIT_FAILED;
            }else if(AUDIT_CUSTOM_SENT_REJECTED.value == value){
                return AUDIT_CUSTOM_SENT_REJECTED;
            }else if(MUTED_ERROR.value == value){
                return MUTED_ERROR;
            }else if(CALL_ERROR.value == value){
                return CALL_ERROR;
            }else if(CANCEL_CALL_ERROR.value == value){
                return CANCEL_CALL_ERROR;
            }else if(CALL_SERVER_ERROR.value == value){
                return CALL_SERVER_ERROR;
            }else if(NOT_INVITOR.value == value){
                return NOT_INVITOR;
            }else if(NOT_INVITEE.value == value){
                return NOT_INVITEE;
            }else if(CALL_ALREADY_EXISTS.value == value){
                return CALL_ALREADY_EXISTS;
            }else if(CALL_DOES_NOT_EXIST.value == value){
                return CALL_DOES_NOT_EXIST;
            }else if(CALL_INVITE_USER_DOES_NOT_EXIST.value == value){
                // CALL_INVITE_USER_DOES_NOT_EXIST (6000281) is tested with the other call codes.
                // The neighbouring values 6000277 to 6000280 and 6000282 to 6000286 are tested
                // much later, after the database branches.
                return CALL_INVITE_USER_DOES_NOT_EXIST;
            }else if(ROOM_COMMON_ERROR.value == value){
                return ROOM_COMMON_ERROR;
            }else if(ROOM_SERVER_ERROR.value == value){
                return ROOM_SERVER_ERROR;
            }else if(CREATE_ROOM_ERROR.value == value){
                return CREATE_ROOM_ERROR;
            }else if(JOIN_ROOM_ERROR.value == value){
                return JOIN_ROOM_ERROR;
            }else if(LEAVE_ROOM_ERROR.value == value){
                return LEAVE_ROOM_ERROR;
            }else if(MEMBER_QUERY_FAILED.value == value){
                return MEMBER_QUERY_FAILED;
            }else if(MEMBER_QUERY_FAILED_COMPLETELY.value == value){
                return MEMBER_QUERY_FAILED_COMPLETELY;
            }else if(USER_IS_ALREADY_IN_THE_ROOM.value == value){
                return USER_IS_ALREADY_IN_THE_ROOM;
            }else if(ADD_BLACKLIST_FAIL.value == value){
                // ADD_BLACKLIST_FAIL (6000815) and DEL_BLACKLIST_FAIL (6000816) are tested among
                // the room branches, on the 70th and 71st comparisons. The other blacklist codes
                // come near the end of the chain.
                return ADD_BLACKLIST_FAIL;
            }else if(DEL_BLACKLIST_FAIL.value == value){
                return DEL_BLACKLIST_FAIL;
            }else if(USER_IS_NOT_IN_THE_ROOM.value == value){
                return USER_IS_NOT_IN_THE_ROOM;
            }else if(ROOM_DOES_NOT_EXIST.value == value){
                return ROOM_DOES_NOT_EXIST;
            }else if(THE_ROOM_ALREADY_EXISTS.value == value){
                return THE_ROOM_ALREADY_EXISTS;
            }else if(THE_NUMBER_OF_EXISTING_ROOMS_HAS_REACHED_LIMIT.value == value){
                return THE_NUMBER_OF_EXISTING_ROOMS_HAS_REACHED_LIMIT;
            }else if(THE_NUMBER_OF_JOINED_ROOMS_HAS_REACHED_LIMIT.value == value){
                return THE_NUMBER_OF_JOINED_ROOMS_HAS_REACHED_LIMIT;
            }else if(THE_ROOM_IS_CONNECTING.value == value){
                return THE_ROOM_IS_CONNECTING;
            }else if(ROOM_ATTRIBUTES_COMMON_ERROR.value == value){
                return ROOM_ATTRIBUTES_COMMON_ERROR;
            }else if(ROOM_ATTRIBUTES_OPERATION_FAILED_COMPLETELY.value == value){
                return ROOM_ATTRIBUTES_OPERATION_FAILED_COMPLETELY;
            }else if(ROOM_ATTRIBUTES_OPERATION_FAILED_PARTLY.value == value){
                return ROOM_ATTRIBUTES_OPERATION_FAILED_PARTLY;
            }else if(ROOM_ATTRIBUTES_QUERY_FAILED.value == value){
                return ROOM_ATTRIBUTES_QUERY_FAILED;
            }else if(THE_NUMBER_OF_ROOM_ATTRIBUTES_EXCEEDS_LIMIT.value == value){
                return THE_NUMBER_OF_ROOM_ATTRIBUTES_EXCEEDS_LIMIT;
            }else if(THE_LENGTH_OF_ROOM_ATTRIBUTE_KEY_EXCEEDS_LIMIT.value == value){
                return THE_LENGTH_OF_ROOM_ATTRIBUTE_KEY_EXCEEDS_LIMIT;
            }else if(THE_LENGTH_OF_ROOM_ATTRIBUTE_VALUE_EXCEEDS_LIMIT.value == value){
                return THE_LENGTH_OF_ROOM_ATTRIBUTE_VALUE_EXCEEDS_LIMIT;
            }else if(THE_TOTAL_LENGTH_OF_ROOM_ATTRIBUTES_VALUE_EXCEEDS_LIMIT.value == value){
                return THE_TOTAL_LENGTH_OF_ROOM_ATTRIBUTES_VALUE_EXCEEDS_LIMIT;
            }else if(ROOM_MEMBER_ATTRIBUTES_COMMON_ERROR.value == value){
                return ROOM_MEMBER_ATTRIBUTES_COMMON_ERROR;
            }else if(THE_TOTAL_LENGTH_OF_ROOM_MEMBER_ATTRIBUTES_EXCEEDS_LIMIT.value == value){
                return THE_TOTAL_LENGTH_OF_ROOM_MEMBER_ATTRIBUTES_EXCEEDS_LIMIT;
            }else if(THE_LENGTH_OF_ROOM_MEMBER_ATTRIBUTES_KEY_EXCEEDS_LIMIT.value == value){
                return THE_LENGTH_OF_ROOM_MEMBER_ATTRIBUTES_KEY_EXCEEDS_LIMIT;
            }else if(THE_LENGTH_OF_ROOM_MEMBER_ATTRIBUTES_VALUE_EXCEEDS_LIMIT.value == value){
                return THE_LENGTH_OF_ROOM_MEMBER_ATTRIBUTES_VALUE_EXCEEDS_LIMIT;
            }else if(THE_MEMBER_NUMBER_OF_ROOM_MEMBER_ATTRIBUTES_EXCEEDS_LIMIT.value == value){
                // 6000357 is the highest room-member attribute code. An integer such as 6000355
                // passes this branch and every later one, ending at FAILED.
                return THE_MEMBER_NUMBER_OF_ROOM_MEMBER_ATTRIBUTES_EXCEEDS_LIMIT;
            }else if(PUSH_ID_INVALID.value == value){
                // The single 4xx-suffix code; 6000401 is matched here.
                return PUSH_ID_INVALID;
            }else if(GROUP_COMMON_ERROR.value == value){
                return GROUP_COMMON_ERROR;
            }else if(GROUP_SERVER_ERROR.value == value){
                return GROUP_SERVER_ERROR;
            }else if(CREATE_GROUP_ERROR.value == value){
                return CREATE_GROUP_ERROR;
            }else if(DISMISS_GROUP_ERROR.value == value){
                return DISMISS_GROUP_ERROR;
            }else if(JOIN_GROUP_ERROR.value == value){
                return JOIN_GROUP_ERROR;
            }else if(LEAVE_GROUP_ERROR.value == value){
                return LEAVE_GROUP_ERROR;
            }else if(KICK_OUT_GROUP_MEMBER_ERROR.value == value){
                return KICK_OUT_GROUP_MEMBER_ERROR;
            }else if(INVITE_USER_INTO_GROUP_ERROR.value == value){
                return INVITE_USER_INTO_GROUP_ERROR;
            }else if(TRANSFER_OWNER_ERROR.value == value){
                return TRANSFER_OWNER_ERROR;
            }else if(UPDATE_GROUP_INFO_ERROR.value == value){
                return UPDATE_GROUP_INFO_ERROR;
            }else if(QUERY_GROUP_INFO_ERROR.value == value){
                return QUERY_GROUP_INFO_ERROR;
            }else if(GROUP_ATTRIBUTES_OPERATION_FAILED.value == value){
                return GROUP_ATTRIBUTES_OPERATION_FAILED;
            }else if(ATTRIBUTES_QUERY_FAILED.value == value){
                return ATTRIBUTES_QUERY_FAILED;
            }else if(UPDATE_GROUP_MEMBER_INFO_ERROR.value == value){
                return UPDATE_GROUP_MEMBER_INFO_ERROR;
            }else if(QUERY_GROUP_MEMBER_INFO_ERROR.value == value){
                return QUERY_GROUP_MEMBER_INFO_ERROR;
            }else if(QUERY_GROUP_LIST_ERROR.value == value){
                return QUERY_GROUP_LIST_ERROR;
            }else if(QUERY_GROUP_MEMBER_LIST_ERROR.value == value){
                return QUERY_GROUP_MEMBER_LIST_ERROR;
            }else if(USER_IS_NOT_IN_THE_GROUP.value == value){
                return USER_IS_NOT_IN_THE_GROUP;
            }else if(MEMBER_IS_ALREADY_IN_THE_GROUP.value == value){
                return MEMBER_IS_ALREADY_IN_THE_GROUP;
            }else if(DOES_NOT_EXIST.value == value){
                // DOES_NOT_EXIST holds the group-range value 6000523. A missing room or
                // conversation has its own values, 6000322 and 6000603.
                return DOES_NOT_EXIST;
            }else if(GROUP_ALREADY_EXISTS.value == value){
                return GROUP_ALREADY_EXISTS;
            }else if(GROUP_MEMBER_HAS_REACHED_LIMIT.value == value){
                return GROUP_MEMBER_HAS_REACHED_LIMIT;
            }else if(GROUP_ATTRIBUTE_DOES_NOT_EXIST.value == value){
                return GROUP_ATTRIBUTE_DOES_NOT_EXIST;
            }else if(THE_NUMBER_OF_GROUP_ATTRIBUTES_EXCEEDS_LIMIT.value == value){
                return THE_NUMBER_OF_GROUP_ATTRIBUTES_EXCEEDS_LIMIT;
            }else if(THE_LENGTH_OF_GROUP_ATTRIBUTE_KEY_EXCEEDS_LIMIT.value == value){
                return THE_LENGTH_OF_GROUP_ATTRIBUTE_KEY_EXCEEDS_LIMIT;
            }else if(THE_LENGTH_OF_GROUP_ATTRIBUTE_VALUE_EXCEEDS_LIMIT.value == value){
                return THE_LENGTH_OF_GROUP_ATTRIBUTE_VALUE_EXCEEDS_LIMIT;
            }else if(THE_TOTAL_LENGTH_OF_GROUP_ATTRIBUTE_VALUE_EXCEEDS_LIMIT.value == value){
                return THE_TOTAL_LENGTH_OF_GROUP_ATTRIBUTE_VALUE_EXCEEDS_LIMIT;
            }else if(NO_CORRESPONDING_OPERATION_AUTHORITY.value == value){
                return NO_CORRESPONDING_OPERATION_AUTHORITY;
            }else if(FORBID_JOIN_GROUP_ERROR.value == value){
                return FORBID_JOIN_GROUP_ERROR;
            }else if(CONVERSATION_COMMON_ERROR.value == value){
                return CONVERSATION_COMMON_ERROR;
            }else if(CONVERSATION_SERVER_ERROR.value == value){
                return CONVERSATION_SERVER_ERROR;
            }else if(CONVERSATION_DOES_NOT_EXIST.value == value){
                return CONVERSATION_DOES_NOT_EXIST;
            }else if(CONVERSATION_PINNED_LIST_REACHED_LIMIT.value == value){
                return CONVERSATION_PINNED_LIST_REACHED_LIMIT;
            }else if(OPEN_DATABASE_ERROR.value == value){
                // Database codes 6000701 to 6000704 are matched here in numeric order.
                return OPEN_DATABASE_ERROR;
            }else if(MODIFY_DATABASE_ERROR.value == value){
                return MODIFY_DATABASE_ERROR;
            }else if(DELETE_DATABASE_ERROR.value == value){
                return DELETE_DATABASE_ERROR;
            }else if(SELETE_DATABASE_ERROR.value == value){
                return SELETE_DATABASE_ERROR;
            }else if(RECEIPT_READ_ERROR.value == value){
                return RECEIPT_READ_ERROR;
            }else if(MESSAGE_EXCEEDS_REVOKE_TIME.value == value){
                return MESSAGE_EXCEEDS_REVOKE_TIME;
            }else if(MESSAGE_HAS_BEEN_REVOKED.value == value){
                return MESSAGE_HAS_BEEN_REVOKED;
            }else if(MESSAGE_REACTION_TYPE_EXISTED.value == value){
                return MESSAGE_REACTION_TYPE_EXISTED;
            }else if(MESSAGE_RECEIPT_LIMIT.value == value){
                return MESSAGE_RECEIPT_LIMIT;
            }else if(GROUP_WITH_DISMISSED.value == value){
                // 6000527 is resolved here, after the message-receipt branches, far from the other
                // group branches tested above.
                return GROUP_WITH_DISMISSED;
            }else if(USER_ALREADY_IN_THE_CALL.value == value){
                return USER_ALREADY_IN_THE_CALL;
            }else if(FRIENDS_NUM_LIMIT.value == value){
                // Friend codes are split across the chain. 6000801 is tested here, 6000802 to
                // 6000814 come after the message-edit checks, and 6000815 and 6000816 were matched
                // among the room branches.
                return FRIENDS_NUM_LIMIT;
            }else if(SENDER_IN_BLACKLIST.value == value){
                return SENDER_IN_BLACKLIST;
            }else if(EDIT_NO_CORRESPONDING_OPERATION_AUTHORITY.value == value){
                return EDIT_NO_CORRESPONDING_OPERATION_AUTHORITY;
            }else if(MESSAGE_EXCEEDS_EDIT_TIME.value == value){
                return MESSAGE_EXCEEDS_EDIT_TIME;
            }else if(FRIEND_APPLICATION_STATUS_ERROR.value == value){
                return FRIEND_APPLICATION_STATUS_ERROR;
            }else if(IS_ALREADY_YOUR_FRIEND.value == value){
                return IS_ALREADY_YOUR_FRIEND;
            }else if(ALREADY_ADD_TO_BLACKLIST.value == value){
                return ALREADY_ADD_TO_BLACKLIST;
            }else if(CANNOT_ADD_SELF_TO_BLACKLIST.value == value){
                return CANNOT_ADD_SELF_TO_BLACKLIST;
            }else if(ALREADY_DELETE_FROM_BLACKLIST.value == value){
                return ALREADY_DELETE_FROM_BLACKLIST;
            }else if(USER_NOT_IN_BLACKLIST.value == value){
                return USER_NOT_IN_BLACKLIST;
            }else if(BLACKLIST_LIST_QUANTITY_LIMIT.value == value){
                return BLACKLIST_LIST_QUANTITY_LIMIT;
            }else if(FRIEND_OPERATION_LIMIT_EXCEEDED.value == value){
                return FRIEND_OPERATION_LIMIT_EXCEEDED;
            }else if(CANNOT_ADD_SELF_TO_FRIEND_LIST.value == value){
                return CANNOT_ADD_SELF_TO_FRIEND_LIST;
            }else if(FRIEND_ARE_UNREGISTERED.value == value){
                return FRIEND_ARE_UNREGISTERED;
            }else if(NOT_YOUR_FRIEND.value == value){
                return NOT_YOUR_FRIEND;
            }else if(CANNOT_DELETE_SELF.value == value){
                return CANNOT_DELETE_SELF;
            }else if(FRIEND_APPLICATION_EXPIRED.value == value){
                return FRIEND_APPLICATION_EXPIRED;
            }else if(CACHE_FILE_OPEN_FAILED.value == value){
                // Cache-file codes 6000240 to 6000245 are tested here, just before the final
                // file-transfer codes.
                return CACHE_FILE_OPEN_FAILED;
            }else if(CACHE_FILE_EXPORT_OR_IMPORT_IS_IN_PROGRESS_CURRENTLY.value == value){
                return CACHE_FILE_EXPORT_OR_IMPORT_IS_IN_PROGRESS_CURRENTLY;
            }else if(CACHE_FILE_ONLY_CAN_IMPORT_CACHE_OF_ONESELF.value == value){
                return CACHE_FILE_ONLY_CAN_IMPORT_CACHE_OF_ONESELF;
            }else if(CACHE_FILE_EXPORT_FAILED.value == value){
                return CACHE_FILE_EXPORT_FAILED;
            }else if(CACHE_FILE_IMPORT_FAILED.value == value){
                return CACHE_FILE_IMPORT_FAILED;
            }else if(CACHE_FILE_JSON_PARSE_FAILED.value == value){
                return CACHE_FILE_JSON_PARSE_FAILED;
            }else if(FILE_CONNECT_ERROR.value == value){
                return FILE_CONNECT_ERROR;
            }else if(FILE_HTTP_ERROR.value == value){
                return FILE_HTTP_ERROR;
            }else if(FILE_VERIFICATION_ERROR.value == value){
                return FILE_VERIFICATION_ERROR;
            }else if(FILE_CLIENT_ERROR.value == value){
                // The last explicit branch tests 6000254. Any integer still unmatched, including
                // negatives and values above 6000816, goes on to the FAILED fallback.
                return FILE_CLIENT_ERROR;
            }
        }catch (Exception e){
            // Any exception thrown inside the try block is replaced by a RuntimeException that
            // carries only this message, without the original exception as its cause.
            throw new RuntimeException("The enumeration cannot be found");
        }
        // Fallback for unmatched integers. getZIMErrorCode(6000014) and getZIMErrorCode(-1) both
        // return FAILED, the same constant as getZIMErrorCode(1), so a caller that must tell an
        // unknown code from FAILED needs to keep the original integer.
        return FAILED;
    }

    /**
     * Returns the integer given at declaration, for example 6000103 for TOKEN_INVALID. Passing it
     * back to getZIMErrorCode returns the same constant for every constant except
     * NETWORK_SERVER_ERROR_REQUEST_TIMEOUT.
     */
    public int value(){
        return this.value;
    }
}
