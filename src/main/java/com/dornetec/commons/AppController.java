/*
 * Application subclass that holds process-wide shared state. onCreate stores the instance and a
 * static context that list items and helpers read through getContext. It then sets up analytics, a
 * connectivity receiver on API 24 and above, Firebase and the Facebook SDK, and creates the static
 * upload and HTTP lists. The Volley queue, image loader and bitmap cache are built lazily on first
 * use and then reused. Nearly every step catches its exceptions and reports them through AppLogs,
 * so a failing step in onCreate skips the rest of that try block instead of crashing the process.
 */
package com.dornetec.commons;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dornetec.AnalyticsTrackers;
import com.dornetec.gettersetter.BoardUploadingProgressGetterSetter;
import com.dornetec.receivers.NetworkChangeReceiver;
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;

import tcking.github.com.giraffeplayer2.GiraffePlayer;

public class AppController extends Application {  
  
	public static final String TAG = AppController.class  
			.getSimpleName(); 
	public static GiraffePlayer ijkMediaPlayer;
	public static boolean playerCurrentState = true;
	/**
	 * Holds whatever Activity was last passed to setCurrentActivity, and stays null until the
	 * first call.
	 */
	private static Activity mCurrentActivity = null;
	/**
	 * Set to this Application in onCreate, so getContext returns null before then, including
	 * during attachBaseContext.
	 */
	private static Context context;
	
    private RequestQueue mRequestQueue;  
    private com.android.volley.toolbox.ImageLoader mImageLoader; 
    private NetworkChangeReceiver connectivityReceiver;

	public static Activity getCurrentActivity() {
		return mCurrentActivity;
	}

	public static void setCurrentActivity(Activity currentActivity) {
		try {
			mCurrentActivity = currentActivity;
		} catch (Exception e) {
			AppLogs.setLogException(AppController.class.getSimpleName(),"setCurrentActivity",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
		}
	}

	/**
	 * Creates the receiver once, so every registration uses the same instance.
	 */
	private NetworkChangeReceiver getConnectivityReceiver() {
		if (connectivityReceiver == null) {
			connectivityReceiver = new NetworkChangeReceiver();
		}

		return connectivityReceiver;
	}

	/**
	 * The receiver is registered in code for CONNECTIVITY_CHANGE because, from Android 7,
	 * receivers declared only in the manifest no longer get that broadcast. onCreate therefore
	 * calls this only on API N and above.
	 */
	private void registerConnectivityReceiver() {
		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			registerReceiver(getConnectivityReceiver(), intentFilter);
		} catch (Exception e) {
			AppLogs.setLogException(AppController.class.getSimpleName(),"registerConnectivityReceiver",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
		}
	}

	/**
	 * Package-private, created on the first call to getLruBitmapCache.
	 */
	LruBitmapCache mLruBitmapCache;

    /**
     * Assigned in onCreate, so getInstance returns null until then.
     */
    private static AppController mInstance;  

    @Override  
    public void onCreate() {  
    	try {
	        // super.onCreate runs first. The statics are assigned right after, before any later
	        // step that reads getContext.
	        super.onCreate();  
	        mInstance = this;
	        context = this;

	        try {
                // An empty builder produces a policy with no detections, and setting it replaces
                // any VM policy already in force.
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
			} catch (Exception e) {
				AppLogs.setLogException(AppController.class.getSimpleName(), "onCreate",
						String.valueOf(e.getStackTrace()[0].getLineNumber()), e);
			}

			CommonUtilities.updateAndroidSecurityProvider(context);

			// Initialization happens here, before any tracking helper reaches
			// AnalyticsTrackers.getInstance.
			AnalyticsTrackers.initialize(this);
			AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);

			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				registerConnectivityReceiver();
			}

			try {
				FirebaseApp.initializeApp(this);
				FacebookSdk.sdkInitialize(this); // as the SDK's own start-up provider would (its app id is in the manifest)
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The lists are created only here. They stay null if an earlier step in this try block
			// throws, because control then jumps to the catch.
			boardUploadingProgressGetterSetterArrayList = new ArrayList<BoardUploadingProgressGetterSetter>();
			httpClientArrayList = new ArrayList<HttpClient>();
			httpPostArrayList = new ArrayList<HttpPost>();

		} catch (Exception e) {
			AppLogs.setLogException(AppController.class.getSimpleName(),"onCreate",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
		}
    }

	/**
	 * Synchronized on the instance. Every tracking helper gets the APP tracker through this
	 * method.
	 */
	synchronized public Tracker getGoogleAnalyticsTracker() {
		return AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);
	}
	
	
	public void trackScreenView(String screenName) {
		try {
			Tracker t = getGoogleAnalyticsTracker();
	
			// Set screen name.
			t.setScreenName(screenName + "-" + CommonUtilities.loadUsernamePasswordDetails(CommonUtilities.userName));
	
			// Send a screen view.
			t.send(new HitBuilders.ScreenViewBuilder().build());
	
			// Asks Google Analytics to send queued hits now, rather than wait for its next
			// dispatch.
			GoogleAnalytics.getInstance(this).dispatchLocalHits();
		} catch (Exception e) {
			AppLogs.setLogException(AppController.class.getSimpleName(),"trackScreenView",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
		}
	}

	/**
	 * A null exception is ignored. Others are sent as non-fatal hits, described by
	 * StandardExceptionParser with the current thread's name. A failure while sending is only
	 * printed.
	 */
	public void trackException(Exception e) {
		if (e != null) {
			try {
				Tracker t = getGoogleAnalyticsTracker();
	
				t.send(new HitBuilders.ExceptionBuilder()
						.setDescription(
								new StandardExceptionParser(this, null)
										.getDescription(Thread.currentThread().getName(), e)).setFatal(false).build());
			} catch (Exception e1) {
			e1.printStackTrace();
			}
		}
	}
	
	public void trackEvent(String category, String action, String label) {
		try {
			Tracker t = getGoogleAnalyticsTracker();
	
			// Build and send an Event.
			t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
		} catch (Exception e) {
			AppLogs.setLogException(AppController.class.getSimpleName(),"trackEvent",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
		}
	}
  
    public static synchronized AppController getInstance() {  
        return mInstance;  
    }

    /**
     * Created on the first call from the application context and reused after that.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

	@Override
	protected void attachBaseContext(Context base) {
		try {
			super.attachBaseContext(base);
			// MultiDex.install needs the base context, so it must follow super.attachBaseContext.
			// The static context is still null at this point.
			MultiDex.install(this);
		} catch (Exception e) {
	        AppLogs.setLogException(AppController.class.getSimpleName(),"attachBaseContext",String.valueOf(e.getStackTrace()[0].getLineNumber()),e);
		}
	}
	
	public static Context getContext(){
		return context;
	}

    public com.android.volley.toolbox.ImageLoader getImageLoader() {
        // This call makes sure mRequestQueue is non-null before it is passed to the ImageLoader
        // constructor, which reads the field directly.
        getRequestQueue();
        if (mImageLoader == null) {
            getLruBitmapCache();
            mImageLoader = new com.android.volley.toolbox.ImageLoader(this.mRequestQueue, mLruBitmapCache);
        }

        return this.mImageLoader;
    }

    public LruBitmapCache getLruBitmapCache() {
        if (mLruBitmapCache == null)
            mLruBitmapCache = new LruBitmapCache();
        return this.mLruBitmapCache;
    }
    
    /**
     * A null or empty tag falls back to TAG, so cancelPendingRequests(TAG) also cancels these
     * requests.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
		try {
			// set the default tag if tag is empty
			req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
			getRequestQueue().add(req);
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
	}
	
	public <T> void addToRequestQueue(Request<T> req) {
		try {
			// Always tags with TAG, so cancelPendingRequests(TAG) cancels every request added this
			// way.
			req.setTag(TAG);
			getRequestQueue().add(req);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

    /**
     * Does nothing if no request has ever created the queue. Otherwise it cancels every queued
     * request whose tag equals the one given.
     */
    public void cancelPendingRequests(Object tag) {
    	try {
	        if (mRequestQueue != null) {
	            mRequestQueue.cancelAll(tag);
	        }
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    }

	/**
	 * Static lists, shared process-wide, that stay null until onCreate assigns them.
	 */
	public static ArrayList<BoardUploadingProgressGetterSetter> boardUploadingProgressGetterSetterArrayList;
	public static ArrayList<HttpClient> httpClientArrayList;
	public static ArrayList<HttpPost> httpPostArrayList;
 
}
