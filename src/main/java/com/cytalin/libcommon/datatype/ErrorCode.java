/*
 * Integer error codes shared across the library, grouped into numeric bands per module: zero means
 * success and every failure code is negative. The bands are not declared in numeric order and many
 * numbers in each band are unused, so a new code should be checked against every existing constant
 * first, since nothing here detects duplicates.
 */
package com.cytalin.libcommon.datatype;

/**
 * 本类用于表示错误码
 */
public class ErrorCode {
    /**
     * The only non-negative value; every other constant is below zero, so a result of zero is the
     * success case.
     */
    public static final int CYTALIN_SUCC = 0;

    // HTTP query related range
    /**
     * 由于requesthandler返回的json数据不合法等引起的反序列化出错
     */
    public static final int CYTALIN_REQUEST_HANDLER_EMPTY_RESULT = -601;
    /**
     * Shares the -6xx band with the timeout code -617 declared under the network heading, so that
     * band mixes HTTP-query and network failures.
     */
    public static final int CYTALIN_REQUEST_HANDLER_EXCEPTION_OCCUR = -604;

    // camera module related range
    public static final int CYTALIN_CAMERA_OPEN_ERROR = -701;

    // network_related range
    public static final int CYTALIN_HTTP_REQUEST_TIMEOUT_ERROR = -617;
    // file module related range
    /**
     * 表示文件内容验证异常
     */
    public static final int CYTALIN_FILE_CONTENT_UNMATCH_ERROR = -10005;
    /**
     * 此错误码用来标记一些不期望出现的错误
     */
    public static final int CYTALIN_UNEXPECTED_ERROR = -10000;
    /**
     * 文件打不开，比如权限问题，或者如果文件夹未创建
     */
    public static final int CYTALIN_CAN_NOT_OPEN_FILE_ERROR = -10004;
    /**
     * 此错误码表示写文件遇到错误或文件不存在的情况
     */
    public static final int CYTALIN_WRITE_FILE_ERROR = -10006;
    /**
     * 操作文件系统时，文件还未初始化
     */
    public static final int CYTALIN_NOT_INITIALIZED_ERROR = -10007;
    /**
     * 错误码表示指针变量为空
     */
    public static final int CYTALIN_POINTER_NULL_ERROR = -10008;
    /**
     * 此错误码代表用户自己添加的assert用于检查某项条件不期望是false
     */
    public static final int CYTALIN_ASSERT_ERROR = -10009;
    /**
     * 此错误码标记文件不存在
     */
    public static final int CYTALIN_FILE_NOT_EXIST_ERROR = -10012;
    /**
     * 此错误码标记文件已存在
     */
    public static final int CYTALIN_FILE_EXIST_ERROR = -10013;
    /**
     * 此错误码标记文件移动失败
     */
    public static final int CYTALIN_MOVE_FILE_ERROR = -10014;
    /**
     * 此错误码标记文件读取失败
     */
    public static final int CYTALIN_READ_FILE_ERROR = -10015;
    /**
     * 此错误码标记文件夹创建失败
     */
    public static final int CYTALIN_CREATE_DIR_ERROR = -10016;
    // security related range
    /**
     * 此错误码表示由于License有问题导致认证失败
     */
    public static final int CYTALIN_LICENSE_ERROR = -11101;
    /**
     * 访问权限不足
     */
    public static final int CYTALIN_SECURITY_GATE_APP_PERMISSION_DENIED_ERROR =
            -1101700;
    /**
     * Carries no description; its value is the next number after -1101700 in the seven-digit
     * security-gate block, which sits far below the five-digit license code -11101.
     */
    public static final int CYTALIN_SECURITY_GATE_APP_DEVICE_OWNER_NOT_SET = -1101701;
    /**
     * 从设备拒绝连接
     */
    public static final int CYTALIN_SECURITY_GATE_APP_SLAVE_NOT_INIT = -1101702;
    /**
     * 初始化成像设备失败
     */
    public static final int CYTALIN_SECURITY_GATE_APP_CAPTOR_INIT_FAIL = -1101703;

    // IPC related range
    public static final int CYTALIN_THRIFT_SOCKET_OPEN_ERROR = -22008;
}
