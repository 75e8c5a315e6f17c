/*
 * Cocos2d-x activity that loads the game's native library and bridges it to Android services. Its
 * static entry points mostly wrap a request in a task Runnable and post it to the UI thread, while
 * the native methods carry results back into the library. onCreate builds an AdMob banner and
 * interstitial whose PopCatAdListener callbacks land in onReceiveAd, onFailedToReceiveAd and
 * onDismissScreen. Those callbacks keep the interstitial-loaded flag that
 * canShowInterstitialAdImmediately reads and forward the banner height to native code on the GL
 * thread. setupThirdSDK refreshes online config, runs the version check and starts billing setup.
 * Lifecycle overrides pause, resume and destroy the banner and report sessions to MobclickAgent.
 */
package com.alvinex.popcat;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class PopCat extends Cocos2dxActivity 
{
	static
	{
		// Runs when the class initialises, so the native methods below resolve before any of them
		// is called.
		System.loadLibrary("game");
	}
	
	/**
	 * Implemented in the loaded native library; isChinese and checkUpdate both treat a return of 1
	 * as the Chinese case.
	 */
	public static native int getCurrentLanguage();

    public static native void purchaseProductFailed(String productId);

    public static native void updateAllLocalizedPriceFailed();

    public static native void didUpdateAllLocalizedPrice(String[] skuArray, String[] priceArray);

    public static native void didPurchaseProduct(String sku);
    
    public static native boolean isConsumableProduct(String sku);
    
    public static native void didSubmitScore(double score);
    
    public static native void didGetFreeMagicFish(int magicFishCount);
    
    public static native void didReceiveAd(float height);
    
    /**
     * Banner created in initAd; stays null if creation throws, which is why every lifecycle method
     * checks it.
     */
    private AdView m_adView=null;
    InterstitialAd m_interstitialAd=null;
    /**
     * Set true when the interstitial finishes loading and false when a load fails;
     * canShowInterstitialAdImmediately reports it.
     */
    boolean m_didLoadInterstitialAd = false;
    boolean m_shouldLoadInterstitialAd = false;
    /**
     * The single waiting dialog; non-null exactly while showWaitingScreen's dialog is up.
     */
    private ProgressDialog m_dialog=null;
    static double submitScore=0;
    
    public static void openAppStore(String appId)
    {
    	sharedInstance().runOnUiThread(new OpenAppStoreTask(appId));
    }
    
    /**
     * Returns at once without doing anything.
     */
    public static void gameExit()
    {
    	return;
    }
    public static void openRateUrl()
    {
    	sharedInstance().runOnUiThread(new OpenRateUrlTask());
    }
    
    public static void openUrl(String urlString)
    {
    	sharedInstance().runOnUiThread(new OpenUrlRunnable(urlString));
    }
    
    public static void showMoreGamesPage()
    {
    	sharedInstance().runOnUiThread(new OpenMoreGamesTask());
    }
    
    /**
     * Uses the same native language test that checkUpdate uses to choose the Chinese config
     * section.
     */
    public static boolean isChinese()
    {
    	return getCurrentLanguage()==1;
    }
    
    public static void mailSupport()
    {
    	sharedInstance().runOnUiThread(new SupportEmailSender());
    }
    
    /**
     * Reads the NewVersion online parameter as JSON and shows a non-cancelable update dialog when
     * the section for the current language names a newer version code and a URL. Example:
     * installed versionCode 12, language not 1, config
     * {"English":{"UpdateVersionCode":13,"UpdateUrl":...}} shows the English dialog; with 12
     * there, nothing matches and updateWithUmeng runs instead.
     */
    private void checkUpdate()
    {
    	try
        {
        	String newVersionConfig=MobclickAgent.getConfigParams(this, "NewVersion");
        	String updateUrl=null;
        	String updateTitle=null;
        	String updateBtnTitle = null;
        	String updatePackageId = null;
        	String updateMsg = null;
        	boolean updateFound = false;
        	// A null or empty parameter skips parsing entirely and leads to the Umeng fallback.
        	if (newVersionConfig!=null&&newVersionConfig.length()>0)
        	{
        		// The running package's own versionCode; an update is offered only when the
        		// configured code is strictly greater.
        		int versionCode=getPackageManager().getPackageInfo(this.getApplication().getPackageName(),0).versionCode;
        		JSONObject configObj = new JSONObject(newVersionConfig);
        		boolean isChinese = getCurrentLanguage()==1;
        		// Only the section for the current language is tried; if it is absent, the other
        		// section is not used as a fallback.
        		if (isChinese&&configObj.has("Chinese"))
        		{
        			JSONObject chineseConfigObj = configObj.getJSONObject("Chinese");
        			if (chineseConfigObj!=null&&chineseConfigObj.has("UpdateVersionCode"))
        			{
        				int updateVersionCode = chineseConfigObj.getInt("UpdateVersionCode");
        				if (updateVersionCode>versionCode&&chineseConfigObj.has("UpdateUrl"))
        				{
        					updateFound = true;
        					updateUrl = chineseConfigObj.getString("UpdateUrl");
        					updateTitle = "全新版本";
        					updateBtnTitle = "马上更新";
        					// UpdatePackageId is optional; when present, the click listener
        					// launches that package if it is installed instead of opening the URL.
        					if (chineseConfigObj.has("UpdatePackageId"))
        					{
        						updatePackageId = chineseConfigObj.getString("UpdatePackageId");
        					}
        					if (chineseConfigObj.has("UpdateContent"))
        					{
        						updateMsg = chineseConfigObj.getString("UpdateContent");
        					}
        					// The Chinese default text is used only when UpdateContent is absent,
        					// because getString would have thrown rather than returned null.
        					if (updateMsg==null)
        					{
        						updateMsg="发现全新版本，该版本已停止维护，强烈建议更新游戏获取最佳游戏体验，给您造成的不便，我们深表歉意。";
        					}
        				}
        			}
        		}else if (!isChinese&&configObj.has("English"))
        		{
        			JSONObject englishConfigObj = configObj.getJSONObject("English");
        			if (englishConfigObj!=null&&englishConfigObj.has("UpdateVersionCode"))
        			{
        				int updateVersionCode = englishConfigObj.getInt("UpdateVersionCode");
        				if (updateVersionCode>versionCode&&englishConfigObj.has("UpdateUrl"))
        				{
        					updateFound = true;
        					updateUrl = englishConfigObj.getString("UpdateUrl");
        					updateTitle = "New Version";
        					updateBtnTitle = "Update Now";
        					if (englishConfigObj.has("UpdatePackageId"))
        					{
        						updatePackageId = englishConfigObj.getString("UpdatePackageId");
        					}
        					if (englishConfigObj.has("UpdateContent"))
        					{
        						updateMsg = englishConfigObj.getString("UpdateContent");
        					}
        					// The English default message, used only when UpdateContent is
        					// missing.
        					if (updateMsg==null)
        					{
        						updateMsg="New version found, please update to latest version.";
        					}
        				}
        			}
        		}
        	}
        	if (updateFound&&updateUrl!=null)
        	{
        		Uri uri=Uri.parse(updateUrl);
				AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(this)
				.setTitle(updateTitle)
				.setMessage(updateMsg)
				.setPositiveButton(updateBtnTitle,new UpdateDialogClickListener(this,updatePackageId,uri))
				.setCancelable(false);
				
				AlertDialog dialog=dialogBuilder.create();
				dialog.show();
        	}else
        	{
        		// no newer version configured online, fall back to Umeng's update check
        		updateWithUmeng();
        	}
        }catch(Exception e)
        {
        	// Any exception, such as malformed JSON, a non-integer UpdateVersionCode or a failed
        	// package lookup, also ends in the Umeng check.
        	updateWithUmeng();
        }
    }
    
    /**
     * Turns off Umeng's own popup and registers UpdateResponseListener before calling update, so
     * the listener decides how a found update is presented; failures are ignored.
     */
    private void updateWithUmeng()
    {
    	try
    	{
    		UmengUpdateAgent.setUpdateAutoPopup(false);
        	UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(this));
            UmengUpdateAgent.update(this);
    	}catch(Exception e)
    	{
    		
    	}
    }
    
    /**
     * Chooses the ad unit ids, builds the banner overlay and starts loading both ads. Each online
     * parameter replaces its default only when it is at least 5 characters, so null, empty or
     * "abc" keeps the default.
     */
    private void initAd()
    {
    	String bannerAdId = "ADMOB_BANNER_UNIT_ID_PLACEHOLDER";
    	String interstitialAdId = "ADMOB_INTERSTITIAL_UNIT_ID_PLACEHOLDER";
    	try
        {
        	String adId=MobclickAgent.getConfigParams(this, "AdmobBannerID");
        	if (adId!=null&&adId.length()>=5)
        	{
        		bannerAdId = adId;
        	}
        	adId=MobclickAgent.getConfigParams(this, "AdmobInterstitialID");
        	if (adId!=null&&adId.length()>=5)
        	{
        		interstitialAdId = adId;
        	}
        }catch(Exception e)
        {
        	// If reading either parameter throws, both ids go back to their defaults, even one
        	// already read successfully.
        	bannerAdId = "ADMOB_BANNER_UNIT_ID_PLACEHOLDER";
        	interstitialAdId = "ADMOB_INTERSTITIAL_UNIT_ID_PLACEHOLDER";
        }
    	try
    	{
    		// A full-screen vertical layout is added over the content the base activity set up, so
    		// the banner sits at its top above the game view.
    		LinearLayout layout = new LinearLayout(this);
    		layout.setOrientation(LinearLayout.VERTICAL);
    		this.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        	m_adView=new AdView(this);
    		m_adView.setAdUnitId(bannerAdId);
    		// SMART_BANNER is also the size onReceiveAd measures, so the reported height matches
    		// this setting.
    		m_adView.setAdSize(AdSize.SMART_BANNER);
    		m_adView.setAdListener(new PopCatAdListener(this, PopCatAdListener.BANNER_TYPE));
    		m_adView.setBackgroundColor(Color.TRANSPARENT);
    		layout.setId(1001);
    		layout.addView(m_adView);
    		AdRequest adRequest=(new AdRequest.Builder()).build();
    		m_adView.loadAd(adRequest);
        }catch(Exception e)
        {
        		
        }
    	// Kept in a separate try so the interstitial is still set up when the banner setup throws.
    	try
    	{
    		m_interstitialAd = new InterstitialAd(this);
    		m_interstitialAd.setAdUnitId(interstitialAdId);
    		m_interstitialAd.setAdListener(new PopCatAdListener(this,PopCatAdListener.INTERSTITIAL_TYPE));
    		AdRequest interstitialRequest = (new AdRequest.Builder()).build();
    		m_interstitialAd.loadAd(interstitialRequest);
    		
    	}catch(Exception e)
    	{}
    }
    
    /**
     * Casts the context kept by Cocos2dxActivity to this class; a ClassCastException or null
     * dereference here is what the callers' try blocks absorb.
     */
    public static PopCat sharedInstance()
    {
    	return (PopCat)PopCat.getContext();
    }
    
    /**
     * Returns the versionName of the running package, or an empty string if the lookup throws.
     */
    public static String getAppVersion()
    {
    	String result="";
    	try
    	{
    		result=sharedInstance().getPackageManager().getPackageInfo(sharedInstance().getApplication().getPackageName(),0).versionName;
    	}catch(Exception e)
    	{
    
    	}
    	return result;
    }
    
    /**
     * Always returns 0.
     */
    public static int getChannel()
    {
    	return 0;
    }
    
    public static void requestLocalizedPrice(String[] skuSet)
    {
    	sharedInstance().runOnUiThread(new RequestLocalizedPriceTask(skuSet));
    }
    
    public static void purchaseProductStatic(String productId)
    {
    	sharedInstance().runOnUiThread(new PurchaseProductTask(productId));
    }
    
    public static void setupThirdSDKStatic()
    {
    	sharedInstance().runOnUiThread(new SetupThirdSdkTask());
    }
    
    /**
     * Runs on the caller's thread, not posted to the UI thread, and showFreeFishWall itself does
     * nothing.
     */
    public static void showFreeFishWallStatic()
    {
    	sharedInstance().showFreeFishWall();
    	return;
    }
    
    public static void showAlertStatic(String title,String msg, String btnText)
    {
    	sharedInstance().runOnUiThread(new AlertRunnable(title,msg,btnText));
    }
    
    /**
     * The result is the readiness at call time, read before the show request is queued, so true
     * means a loaded interstitial existed when asked, not that it has appeared.
     */
    public static boolean showInterstitialAdStatic()
    {
    	boolean result = sharedInstance().canShowInterstitialAdImmediately();
    	sharedInstance().showInterstitial();
    	return result;
    }
    
    /**
     * Linear scan of installed packages for an exact name match; null input, a null list or any
     * exception gives false.
     */
    public static boolean isInstalledApp(String packageId)
    {
    	if (packageId==null)
    	{
    		return false;
    	}
    	try
    	{
    		List<PackageInfo> pinfo=PopCat.getContext().getPackageManager().getInstalledPackages(0);
    		if( pinfo != null ){
    	        for( int i = 0; i < pinfo.size(); i++ ){
    	            String pn = pinfo.get(i).packageName;
    	            if ( pn.equals( packageId ))
    	            {
    	            	return true;
    	            }
    	        }
    	    }
    	}catch(Exception e)
    	{
    	
    	}
    	return false;
    }
    
    /**
     * True only when the interstitial object exists and its last load succeeded; the flag is
     * cleared only by a load failure.
     */
    public boolean canShowInterstitialAdImmediately()
    {
    	try
    	{
    		return m_interstitialAd!=null && m_didLoadInterstitialAd;
    	}catch(Exception e)
    	{
    		Log.e("canShowInterstitialAdImmediately",e.getMessage());
    	}
    	return false;
    }
    
    /**
     * Posts an InterstitialAdShower to the UI thread, so it may be called from any thread.
     */
    public void showInterstitial()
    {
    	sharedInstance().runOnUiThread(new InterstitialAdShower(this));
    }
    
    /**
     * Builds a path under external storage from this class's getPackageName and tries to create
     * the folders; the path is returned whether or not mkdirs succeeded.
     */
    public static String getLDAdKitFolderPath() {
		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath() +
				"/sampledev/" +
                sharedInstance().getPackageName() +
				"/LDAdKit";
		File dir = new File(path);
		try{dir.mkdirs();}catch(Exception e){}
		return path;
	}
 
    /**
     * Resolves the name through PackageManager from the application's package name; returns null
     * if that lookup throws.
     */
    @Override
	public String getPackageName() {
		String pkgName = null;
		try
		{
			pkgName = getPackageManager()
					.getPackageInfo(
							this.getApplication().getPackageName(),
							0).packageName;
		}catch(Exception e)
		{
			
		}
		return pkgName;
	}
    
    /**
     * True only when a ConnectivityManager exists, there is an active network and it reports
     * connected; every other case, including exceptions, gives false.
     */
    public boolean isNetworkConnected()
    {
    	try
    	{
    		ConnectivityManager connectivityManager=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
    		if (connectivityManager==null)
    		{
    			return false;
    		}
    		NetworkInfo networkInfo=connectivityManager.getActiveNetworkInfo();
    		if (networkInfo==null)
    		{
    			return false;
    		}
    		if (networkInfo.isConnected())
    		{
    			return true;
    		}
    	}catch(Exception e)
    	{
    		
    	}
    	return false;
    }
    
    /**
     * Builds and shows a dialog at once, so it must run on the UI thread; the button has no
     * listener and only closes the dialog.
     */
    public void showAlert(String title,String message,String btnText)
    {
    	AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(this)
    	.setTitle(title)
    	.setMessage(message)
    	.setPositiveButton(btnText, null);
    	
    	AlertDialog dialog=alertDialogBuilder.create();
    	dialog.show();
    }
    
    /**
     * Runs three steps in order: refresh online config, the version check, then billing setup.
     * Each step is guarded, so a failure in one does not stop the next.
     */
    public void setupThirdSDK()
    {
    	try
        {
        	MobclickAgent.updateOnlineConfig(this);
        }catch(Exception e)
        {
        	
        }
    	checkUpdate();
    	try
    	{
    		BillingManager.getInstance().startSetup();
    	}catch(Exception e)
    	{
    		
    	}
    }
    
    public void showFreeFishWall()
    {
    	return;
    }
    
    public void onPresentScreen(int adType)
    {
    	
    }
    
    /**
     * After an interstitial is closed, a new one is requested at once so the next show can find it
     * loaded.
     */
    public void onDismissScreen(int adType)
    {
    	if (adType==PopCatAdListener.INTERSTITIAL_TYPE)
    	{
    		m_shouldLoadInterstitialAd = false;
			AdRequest interstitialRequest = (new AdRequest.Builder()).build();
			m_interstitialAd.loadAd(interstitialRequest);
    	}
    }
    
    /**
     * For the banner, measures the smart-banner height for this activity and, if positive, sends
     * it to native code on the GL thread via DidReceiveAdTask; for the interstitial, marks it as
     * loaded.
     */
    public void onReceiveAd(int adType)
    {
    	try
    	{
    		if (adType==PopCatAdListener.BANNER_TYPE)
    		{
    			float adHeight=AdSize.SMART_BANNER.getHeightInPixels(this);
    			if (adHeight>0)
    			{
    				runOnGLThread(new DidReceiveAdTask(this,adHeight));
    			}
    		}else if (adType==PopCatAdListener.INTERSTITIAL_TYPE)
    		{
    			m_didLoadInterstitialAd = true;
    		}
    	}catch(Exception e)
    	{
    		
    	}
    }
    
    /**
     * Only interstitial failures change state; clearing the loaded flag makes
     * canShowInterstitialAdImmediately return false until a later load succeeds.
     */
    public void onFailedToReceiveAd(int adType,int errorCode)
    {
    	if (adType==PopCatAdListener.INTERSTITIAL_TYPE)
    	{
    		m_shouldLoadInterstitialAd = true;
    		m_didLoadInterstitialAd = false;
    	}
    }
    
    public void onLeaveApplication(int adType)
    {
    	
    }
    
    /**
     * Does nothing while a dialog is already up, so a second call's message is ignored until
     * dismissWaitingScreen runs.
     */
    public void showWaitingScreen(final String message)
    {
    	if (m_dialog==null)
    	{
	    	m_dialog=new ProgressDialog(this);
	    	m_dialog.setCancelable(false);
	    	m_dialog.setMessage(message);
	    	m_dialog.show();
    	}
    }
    
    /**
     * Clearing the field after dismissing lets the next showWaitingScreen call create a fresh
     * dialog.
     */
    public void dismissWaitingScreen()
    {
    	if (m_dialog!=null)
    	{
    		m_dialog.dismiss();
    		m_dialog=null;
    	}
    }
    
    /**
     * BillingManager gets the result first; the base class sees it only when BillingManager
     * reports it was not handled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data)
    {
    	if (!BillingManager.handleActivityResult(requestCode, resultCode, data))
    	{
    		super.onActivityResult(requestCode, resultCode, data);
    	}
    }
    
    /**
     * The ads are built after the base class has set up the activity, so the ad layout is added on
     * top of the base activity's content.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAd();
    }
        
    
    /**
     * Releases the banner and billing resources before the base class tears down the activity.
     */
    @Override
    public void onDestroy()
    {
    	if (m_adView!=null)
    	{
    		m_adView.destroy();
    		m_adView = null;
    	}
    	BillingManager.destroy();
    	super.onDestroy();
    }

    /**
     * The banner is paused before the base class and MobclickAgent handle the pause.
     */
    @Override
    protected void onPause()
    {
    	if (m_adView!=null)
    	{
    		m_adView.pause();
    	}
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    /**
     * The banner resumes after the base class, and the session is then reported to MobclickAgent.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (m_adView!=null)
        {
        	m_adView.resume();
        }
		MobclickAgent.onResume(this);
    }

}
