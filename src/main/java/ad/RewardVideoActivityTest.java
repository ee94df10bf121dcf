/*
 * Loads and shows one rewarded video ad at a time through a single shared instance, and tells the
 * game how each shown video ended. loadRewardVideo builds a fresh ad object and starts loading it.
 * The onVideoCached callback sets the shared VideoReady.videoReady flag, which showRewardVideo
 * checks before showing. The reported flag makes sure that completion, close and error send only
 * one result per show to Advertisement.closeAdvert: 1 for a finished video, 0 otherwise.
 */
package ad;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import demo.Advertisement;
import demo.VideoReady;

import java.util.Timer;

public class RewardVideoActivityTest implements RewardVideoADListener
{
    private static final String TAG ="RewardVideoActivityTest";
    static private  RewardVideoActivityTest _instance = null;

    private RewardVideoAD rewardVideoAD;
    private boolean adLoaded;
    private boolean videoCached;
    // Set once the game has been told how the video on show ended.
    private boolean reported;
    private CheckBox posIdCheckBox;
    private EditText posId;
    private Context context;

    public Timer timer ;

    /**
     * Creates the instance on the first call and returns that same object after that, so callbacks
     * and callers share one set of fields.
     */
    static public RewardVideoActivityTest getInstance()
    {
        if ( null == _instance )
        {
            _instance = new RewardVideoActivityTest();
        }
        return _instance;
    }

    // 获取激励视频广告。
    public void loadRewardVideo(Context activity )
    {
        Log.d(TAG,"loadRewardVideo") ;

        // The context is kept for the expiry toast and for the reloads started from
        // onVideoComplete and onADClose.
        context = activity;

        String appId = "YOUR_APP_ID";
        String posId = "YOUR_REWARD_VIDEO_POS_ID";

        // A new ad object replaces the previous one on each load, so callbacks and the expiry
        // check always refer to the latest request.
        rewardVideoAD = new RewardVideoAD(activity,appId,posId,this);

        adLoaded = false;
        videoCached = false;

        rewardVideoAD.loadAD();
    }

    // 显示激励视频广告。
    public void showRewardVideo()
    {
        if ( VideoReady.videoReady )
        {

            // 广告未过期时展示，否则提示已过期
            if (SystemClock.elapsedRealtime() < rewardVideoAD.getExpireTimestamp() - 1000) {
                // Cleared just before showing, so the callbacks for this show report exactly once.
                reported = false;
                rewardVideoAD.showAD();
            } else {
                Toast.makeText(context, "激励视频广告已过期，请再次请求广告后进行广告展示！",
                        Toast.LENGTH_LONG).show();
            }
        }
    }


    // 广告相关回调，更多回调事件，请参考 RewardVideoADListener 的定义。

    // 广告加载成功
    @Override
    public void onADLoad()
    {
        Log.d(TAG,"onADLoad") ;
    }

    // 视频素材缓存完成，标记为可展示
    @Override
    public void onVideoCached()
    {
        Log.d(TAG,"onVideoCached") ;
        VideoReady.videoReady = true;
    }

    @Override
    public void onADShow()
    {
        Log.d(TAG,"onADShow 激励视频广告页面展示，此后RewardVideoAD.hasShown()返回true") ;
    }


    @Override
    public void onADExpose()
    {
        Log.d(TAG,"onADExpose") ;
    }

    @Override
    public void onReward()
    {
        Log.d(TAG,"onReward  激励视频广告激励发放") ;
    }

    @Override
    public void onADClick()
    {
        Log.d(TAG,"onADClick 激励视频广告被点击") ;
    }

    // 视频播放完毕：重新加载下一条广告，并通知播放成功
    @Override
    public void onVideoComplete()
    {
        Log.d(TAG,"onVideoComplete 广告视频素材播放完毕") ;
        // Set first so that the close which follows does not report a second result.
        reported = true;
        loadRewardVideo(context);
        Advertisement.closeAdvert(Advertisement.AdvertType.ExcitationVideo,1);
    }

    // 广告关闭回调
    @Override
    public void onADClose()
    {
        Log.d(TAG,"onADClose 激励视频广告被关闭") ;
        // Closed before the video ended: the next ad is loaded and the game hears 0.
        if (!reported) {
            reported = true;
            loadRewardVideo(context);
            Advertisement.closeAdvert(Advertisement.AdvertType.ExcitationVideo,0);
        }
    }


    // 广告错误
    @Override
    public void onError( AdError adError )
    {
        Log.d(TAG,"onError") ;
        reported = true;
        // Reports 0 but starts no reload, unlike the close and complete paths.
        Advertisement.closeAdvert(Advertisement.AdvertType.ExcitationVideo,0);
    }
}
