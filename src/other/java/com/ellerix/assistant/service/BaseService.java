/*
 * Keeps a service in the foreground from creation to destruction. onCreate builds one ongoing
 * notification by hand, choosing builder calls by the device API level, and passes it to
 * startForeground. It then acquires a high-performance Wi-Fi lock and a partial wake lock, and
 * registers a receiver that logs battery status. onDestroy releases both locks and unregisters the
 * receiver, nulling each field so a repeated call skips them. Subclasses override onCreate and
 * onDestroy and call super, so this setup and teardown run around their own work; onBind returns
 * null, so binding is not supported.
 */
package com.ellerix.assistant.service;

import a.a.a.q;
import a.e.a.b_2;
import a.e.a.c;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.SparseArray;

import lib.common.base.log.Logger;

import com.ellerix.assistant.R;
import com.ellerix.assistant.base.App;

import java.util.ArrayList;

public abstract class BaseService extends Service {

    /**
     * Created lazily in onCreate and set not reference counted, so the single release in onDestroy
     * frees it however often acquire ran; it is null again after onDestroy.
     */
    public PowerManager.WakeLock wakeLock = null;
    /**
     * Same lifecycle as wakeLock: created once in onCreate, not reference counted, released and
     * nulled in onDestroy.
     */
    public WifiManager.WifiLock wifiLock = null;

    public BaseService() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        String tickerText = App.getContext().getString(R.string.notification_ticker_text);
        String contentTitle = App.getContext().getString(R.string.notification_title);
        // decodeResource returns null if the resource cannot be decoded, and the resize step below
        // checks for that null before touching the bitmap.
        Bitmap bitmap = BitmapFactory.decodeResource(App.getContext().getResources(), R.mipmap.logo);
        int sdkInt = Build.VERSION.SDK_INT;
        String NOTIFICATION_CHANNEL_ID = null;
        // From O on, a notification must belong to a channel; the channel id is the package name,
        // the same value later given to the builder as channelId, so the notification attaches to
        // this channel.
        if (sdkInt >= Build.VERSION_CODES.O) {
            NOTIFICATION_CHANNEL_ID = App.getContext().getPackageName();
            String channelName = "MyApp";
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);

            NotificationManager manager = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);
        }

        Context context = App.getContext();
        Notification.Builder builder;
        String channelId = App.getContext().getPackageName();
        CharSequence titleText = contentTitle;
        ArrayList<b_2> actions = new ArrayList<>();
        ArrayList<b_2> invisibleActions = new ArrayList<>();
        // This Notification only holds default field values that are copied into the builder
        // below; it is not the object that gets posted.
        Notification notification = new Notification();
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = Notification.STREAM_DEFAULT;
        ArrayList<String> people = new ArrayList<>();
        // Caps the title at 5120 characters, the same limit used for the ticker: a 6000-character
        // title keeps characters 0 to 5119.
        if (contentTitle != null && titleText.length() > 5120) {
            titleText = contentTitle.subSequence(0, 5120);
        }
        // Below O_MR1 the large icon is shrunk to the compat maximum size, using the smaller of
        // the two ratios so both sides fit and the aspect ratio holds. For a 512x256 bitmap and a
        // 128x128 limit the scale is min(0.25, 0.5) = 0.25, giving 128x64. Math.max(1, ...) keeps
        // a zero-sized side from causing a division by zero.
        if (bitmap != null && sdkInt < Build.VERSION_CODES.O_MR1) {
            final int maxWidth = context.getResources().getDimensionPixelSize(androidx.core.R.dimen.compat_notification_large_icon_max_width);
            final int maxHeight = context.getResources().getDimensionPixelSize(androidx.core.R.dimen.compat_notification_large_icon_max_height);
            if (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight) {
                double scaleFactor = Math.min((double) maxWidth / Math.max(1, bitmap.getWidth()),
                        (double) maxHeight / Math.max(1, bitmap.getHeight()));
                bitmap = Bitmap.createScaledBitmap(bitmap,
                        (int) Math.ceil(bitmap.getWidth() * scaleFactor),
                        (int) Math.ceil(bitmap.getHeight() * scaleFactor), true);
            }
        }

        notification.icon = R.mipmap.logo;

        notification.tickerText = tickerText != null && tickerText.length() > 5120 ? tickerText.subSequence(0, 5120) : tickerText;
        // The builder reads this flag back through setOngoing, so the notification is shown as
        // ongoing and cannot be swiped away.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;

        ArrayList<Bundle> actionExtrasList = new ArrayList<Bundle>();
        Bundle compatExtras = new Bundle();

        // The channel-aware constructor is needed on O and later; the older constructor takes no
        // channel id.
        if (sdkInt >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }

        // Copies the fields of notification into the builder. Only the time, small icon, ticker
        // and ongoing flag were set, so the others pass defaults. Because FLAG_HIGH_PRIORITY is
        // clear, the full-screen flag is false.
        builder.setWhen(notification.when).
                setSmallIcon(notification.icon, notification.iconLevel).
                setContent(notification.contentView).
                setTicker(notification.tickerText, null).
                setVibrate(notification.vibrate).
                setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS).
                setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0).
                setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0).
                setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0).
                setDefaults(notification.defaults).
                setContentTitle(titleText).
                setContentText(null).
                setContentInfo(null).
                setContentIntent(null).
                setDeleteIntent(notification.deleteIntent).
                setFullScreenIntent(null, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0).
                setLargeIcon(bitmap).setNumber(0).
                setProgress(0, 0, false);
        // Before Lollipop, sound takes a stream type, here Notification.STREAM_DEFAULT.
        if (sdkInt < Build.VERSION_CODES.LOLLIPOP) {
            builder.setSound(notification.sound, notification.audioStreamType);
        }
        if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setSubText(null).setUsesChronometer(false).setPriority(3);
            for (b_2 action : actions) {
                if (sdkInt >= Build.VERSION_CODES.KITKAT_WATCH) {
                    Notification.Action.Builder actionBuilder = new Notification.Action.Builder(0 /* icon */, null /* title */, null /* intent */);
                    Bundle actionExtras = new Bundle();
                    actionExtras.putBoolean("android.support.allowGeneratedReplies", false);
                    if (sdkInt >= Build.VERSION_CODES.N) {
                        actionBuilder.setAllowGeneratedReplies(false);
                    }
                    actionExtras.putInt("android.support.action.semanticAction", 0);
                    if (sdkInt >= Build.VERSION_CODES.P) {
                        actionBuilder.setSemanticAction(0);
                    }
                    actionExtras.putBoolean("android.support.action.showsUserInterface", false);
                    actionBuilder.addExtras(actionExtras);
                    builder.addAction(actionBuilder.build());
                } else if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN) {
                    builder.addAction(0 /* icon */, null /* title */, null /* intent */);
                    Bundle extras = new Bundle((Bundle) null);
                    extras.putBoolean("android.support.allowGeneratedReplies", false);
                    actionExtrasList.add(extras);
                }

            }
        }
        // setShowWhen(true) displays the timestamp that setWhen took from notification.when.
        if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            builder.setShowWhen(true);
            if (sdkInt < Build.VERSION_CODES.LOLLIPOP) {
                if (!people.isEmpty()) {
                    compatExtras.putStringArray("android.people", people.toArray(new String[people.size()]));
                }
            }
        }
        if (sdkInt >= Build.VERSION_CODES.KITKAT_WATCH) {
            builder.setLocalOnly(false)
                    .setGroup(null)
                    .setGroupSummary(false)
                    .setSortKey(null);
        }
        // Stays null unless invisible actions exist; from N on it is what setExtras receives.
        Bundle extras = null;
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            // CATEGORY_SERVICE marks the notification as belonging to a running service, and
            // VISIBILITY_PUBLIC lets its full content show on the lock screen.
            builder.setCategory(Notification.CATEGORY_SERVICE)
                    .setColor(0)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setPublicVersion(null)
                    .setSound(notification.sound, notification.audioAttributes);
            for (String person : people) {
                builder.addPerson(person);
            }
            if (invisibleActions.size() > 0) {
                extras = new Bundle();
                Bundle carExtensions = extras.getBundle("android.car.EXTENSIONS");
                if (carExtensions == null) {
                    carExtensions = new Bundle();
                }
                Bundle invisibleBundle = new Bundle();
                for (int i = 0; i < invisibleActions.size(); i++) {
                    Bundle actionBundle = new Bundle();
                    actionBundle.putInt("icon", 0);
                    actionBundle.putCharSequence("title", null);
                    actionBundle.putParcelable("actionIntent", null);
                    Bundle actionExtras = new Bundle();
                    actionExtras.putBoolean("android.support.allowGeneratedReplies", false);
                    actionBundle.putBundle("extras", actionExtras);
                    actionBundle.putParcelableArray("remoteInputs", c.b(null));
                    actionBundle.putBoolean("showsUserInterface", false);
                    actionBundle.putInt("semanticAction", 0);
                    invisibleBundle.putBundle(Integer.toString(i), actionBundle);
                }
                carExtensions.putBundle("invisible_actions", invisibleBundle);
                extras.putBundle("android.car.EXTENSIONS", carExtensions);
                compatExtras.putBundle("android.car.EXTENSIONS", carExtensions);
            }
        }
        if (sdkInt >= Build.VERSION_CODES.N) {
            builder.setExtras(extras)
                    .setRemoteInputHistory((CharSequence[]) null);
        }
        // From O on, the channel governs sound, lights and vibration, so with a non-empty channel
        // id these builder settings are cleared. channelId is the package name, so this branch
        // always applies here.
        if (sdkInt >= Build.VERSION_CODES.O) {
            builder.setBadgeIconType(0)
                    .setShortcutId(null)
                    .setTimeoutAfter(0L)
                    .setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
            if (!TextUtils.isEmpty(channelId)) {
                builder.setSound(null)
                        .setDefaults(0)
                        .setLights(0, 0, 0)
                        .setVibrate(null);
            }
        }
        // Each API range builds differently. Lollipop through KitKat attach compatExtras as extras,
        // while N+ relies on the extras set earlier.
        Notification finalNotification;
        if (sdkInt >= Build.VERSION_CODES.O) {
            finalNotification = builder.build();
        } else if (sdkInt >= Build.VERSION_CODES.N) {
            finalNotification = builder.build();
        } else if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setExtras(compatExtras);
            finalNotification = builder.build();
        } else if (sdkInt >= Build.VERSION_CODES.KITKAT_WATCH) {
            builder.setExtras(compatExtras);
            finalNotification = builder.build();
        } else if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            // On KitKat only, the per-action extras gathered in actionExtrasList are stored under
            // android.support.actionExtras, but only when c.a returns a non-null result.
            SparseArray<Bundle> actionExtrasMap = c.a(actionExtrasList);
            if (actionExtrasMap != null) {
                compatExtras.putSparseParcelableArray(
                        "android.support.actionExtras", actionExtrasMap);
            }
            builder.setExtras(compatExtras);
            finalNotification = builder.build();
        } else if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN) {
            // API 16-18: the notification is built first, and compatExtras is merged afterwards into
            // the bundle q.A returns.
            finalNotification = builder.build();
            Bundle notificationExtras = q.A(finalNotification);
            Bundle missingExtras = new Bundle(compatExtras);
            // only copy the keys the built notification does not already carry
            for (String key : compatExtras.keySet()) {
                if (notificationExtras.containsKey(key)) {
                    missingExtras.remove(key);
                }
            }
            notificationExtras.putAll(missingExtras);
            SparseArray<Bundle> actionExtrasMap = c.a(actionExtrasList);
            if (actionExtrasMap != null) {
                q.A(finalNotification)
                        .putSparseParcelableArray(
                                "android.support.actionExtras", actionExtrasMap);
            }
        } else {
            // Below Jelly Bean the builder offers only getNotification, since build is not
            // available there.
            finalNotification = builder.getNotification();
        }

        // Makes this a foreground service using notification id 7890; any later notification
        // posted with the same id replaces this one.
        startForeground(7890, finalNotification);

        // The lock is built only when the field is null, so a service instance creates at most
        // one. WIFI_MODE_FULL_HIGH_PERF keeps the Wi-Fi radio fully active.
        if (wifiLock == null) {
            WifiManager mgr = (WifiManager) this.getApplicationContext().getSystemService(WIFI_SERVICE);
            wifiLock = mgr.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "Connecter:WifiLock");
            wifiLock.setReferenceCounted(false);
        }
        // An exception from acquire is caught and ignored, so onCreate continues without holding
        // the lock.
        try {
            wifiLock.acquire();
        } catch (Exception e) {

        }

        if (wakeLock == null) {
            PowerManager powerMgr = (PowerManager) getSystemService(POWER_SERVICE);
            // A partial wake lock keeps the CPU running even when the screen turns off.
            wakeLock = powerMgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Connecter:WakeLock");
            wakeLock.setReferenceCounted(false);
        }
        try {
            wakeLock.acquire();
        } catch (Exception e) {

        }
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so batteryReceiver gets the current state
        // right away and each later change after it; onDestroy unregisters it.
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, batteryFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each resource is released and then nulled, so a second onDestroy does nothing more.
        // Because neither lock is reference counted, one release frees it fully.
        if (wifiLock != null) {
            Logger.debug("onDestroy: Releasing wifiLock");
            wifiLock.release();
            wifiLock = null;
        }
        if (wakeLock != null) {
            Logger.debug("onDestroy: Releasing wakeLock");
            wakeLock.release();
            wakeLock = null;
        }
        // Nulling the field after unregistering keeps a repeated onDestroy from calling
        // unregisterReceiver again, which would throw IllegalArgumentException.
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Field initializers run before onCreate, so the receiver already exists when onCreate
     * registers it.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                // Status falls back to BATTERY_STATUS_UNKNOWN when the extra is missing. The
                // logged text is the action followed by the number, e.g.
                // android.intent.action.BATTERY_CHANGED2 while charging.
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
                String s = action + status;
                Logger.debug(s);
            }
        }
    };
}
