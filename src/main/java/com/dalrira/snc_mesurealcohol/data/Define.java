/*
 * Holds app-wide constants: delays in milliseconds, request codes for activity results, tab
 * indexes, two sets of level codes, graph axis bounds, a gauge maximum, dialog icon codes and
 * language keys. IntroActivity reads INTRO_DELAY, REQ_FIRST_RUN and REQ_USER_SELECT.
 */
package com.dalrira.snc_mesurealcohol.data;

public class Define {

    /**
     * In milliseconds; IntroActivity posts its hand-off message with this delay, so the splash
     * stays for about 2 seconds.
     */
    public final static int INTRO_DELAY = 2000;         //인트로 지연 시간
    public final static int MEASURE_DELAY = 60000;      //측정화면 타이머 대기 시간, 60(sec)

    /**
     * Request codes 81 to 99 are all distinct, so an onActivityResult can tell which started
     * screen replied; a new code must not reuse any of them.
     */
    public final static int REQ_GALLERY_SELECT = 81;
    public static final int REQ_IMAGE_SELECT_WARN = 82;
    public static final int REQ_IMAGE_SELECT_CAUTION = 83;
    public static final int REQ_IMAGE_SELECT_SAFE = 84;
    public static final int REQ_MANAGEMENT_DATE = 85;
    public static final int REQ_MANAGEMENT_USER = 86;
    public static final int REQ_VIBRATOR_WARN = 87;
    public static final int REQ_VIBRATOR_CAUTION = 88;
    public static final int REQ_VIBRATOR_SAFE = 89;
    public static final int REQ_SOUND_WARN = 90;
    public static final int REQ_SOUND_CAUTION = 91;
    public static final int REQ_SOUND_SAFE = 92;
    public static final int REQ_USER_SELECT = 93;
    public static final int REQ_FIRST_RUN = 94;
    public static final int REQ_USER_ADD = 95;
    public static final int REQ_USER_MODIFY = 96;
    public static final int REQ_USER_DELETE = 97;
    public static final int REQ_DATEPICKER_DAY = 98;
    public static final int REQ_DATEPICKER_MONTH = 99;
    /**
     * Tab indexes run 0 to 2 in this order.
     */
    public static final int TAB_BUTTON_MEASURE = 0;
    public static final int TAB_BUTTON_MANAGEMENT = 1;
    public static final int TAB_BUTTON_SETTING = 2;

    /**
     * SAFE, CAUTION and WARN use 10001 to 10003, a range kept apart from the MEASURE_RESULT codes
     * 101 to 103 and the request codes, so values from different sets never compare equal.
     */
    public static final int SAFE = 10001;
    public static final int CAUTION = 10002;
    public static final int WARN = 10003;


    public static final int MEASURE_RESULT_SAFE = 101;
    public static final int MEASURE_RESULT_CAUTION = 102;
    public static final int MEASURE_RESULT_WARN = 103;


    public static final double MONTH_AXES_MIN = 0.0;           //월간 그래프 최솟값
    public static final double MONTH_AXES_HALF_X = 16.5;        //월간 그래프 X축 중간값
    public static final double MONTH_AXES_HALF_Y = 0.2;        //월간 그래프 Y축 중간값
    public static final double MONTH_AXES_MAX_X = 31.5;         //월간 그래프 X축 최대값
    public static final double MONTH_AXES_MAX_Y = 0.4;         //월간 그래프 Y축 최대값

    public static final double DAY_AXES_MIN = 0.0;              //일간 그래프 최솟값
    public static final double DAY_AXES_HALF_X = 13.0;          //일간 그래프 X축 중간값
    public static final double DAY_AXES_HALF_Y = 0.2;          //일간 그래프 Y축 중간값
    public static final double DAY_AXES_MAX_X = 24.5;           //일간 그래프 X축 최대값
    public static final double DAY_AXES_MAX_Y = 0.4;           //일간 그래프 Y축 최대값

    public static final double CONCENTRATION_VALUE_MAX = 0.4; //농도 게이지 최대값

    public static final double DECREASE_RATIO = 0.015;      //농도 감소율

    public static final int MEASURE_GRAPH_MAX = 28;

    /**
     * Dialog icon codes run 501 to 508, again a range separate from the other code sets.
     */
    public static final int DLG_ICON_USB = 501;
    public static final int DLG_ICON_USER = 502;
    public static final int DLG_ICON_USER_ADD = 503;
    public static final int DLG_ICON_USER_DEL = 504;
    public static final int DLG_ICON_TIME = 505;
    public static final int DLG_ICON_SOUND = 506;
    public static final int DLG_ICON_TEL = 507;
    public static final int DLG_ICON_ERROR = 508;


    /**
     * Eight three-letter lowercase language keys, one per constant.
     */
    public final static String KOREA = "kor";
    public final static String CHINA = "chn";
    public final static String JAPAN = "jpn";
    public final static String GERMANY = "deu";
    public final static String FRANCE = "fra";
    public final static String SPAIN = "esp";
    public final static String RUSSIA = "rus";
    public final static String ENGLISH = "eng";



}
