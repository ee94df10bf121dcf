/*
 * Holds the fixed string constants for the app's name, ID and distribution channel, plus the ad
 * unit IDs for splash, banner, rewarded video and interaction ads.
 */
package ad.config;

public class ADConfig {
    /*****************YYB*****************/
    // game name
    public static final String AppName = "拥挤小镇";
    public static final String AppID = "YOUR_APP_ID";
    public static final String ChannelName = "YingYongBao";
    /*****************CSJ*****************/
    // Splash
    public static final String SplashID = "YOUR_SPLASH_ID";
    //Ad Banner
    public static final String BannerID = "YOUR_BANNER_ID";
    //RewardVideo
    public static final String RewardID = "YOUR_REWARD_ID";
    //InteractionID
    public static final String InteractionID = "YOUR_INTERACTION_ID";
}
