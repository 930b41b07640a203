package main.org.cocos2dx.javascript.util;

/**
 * Values shared between AppActivity and the game: flags set at run time, the scripts handed to
 * the game, and the copyright lines shown under the privacy dialog.
 */
public class Constants {
    public static boolean isGood = false;
    public static String VIDEO_FLAG = "";
    public static String SceneFlag = "";
    /** Tells the game that WeChat is not installed. */
    public static String noWeixin = "cc.find('Canvas/start/redPacket').getComponent('redPacket').showNoWeixin()";
    /** Asks the game to close its revive screen. */
    public static String closeFuhuo = "cc.find('Canvas/fuhuo').getComponent('fuhuo').closeFuhuo()";
    /**
     * These three lines are shown exactly as given.
     */
    public static String author = "YOUR_COPYRIGHT_OWNER";
    public static String softwareRegistrationNumber = "YOUR_SOFTWARE_REGISTRATION_NUMBER";
    public static String certificateNumber = "YOUR_CERTIFICATE_NUMBER";
}
