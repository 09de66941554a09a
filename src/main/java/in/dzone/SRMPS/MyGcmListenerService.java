/*
 * Turns each incoming push into a notification that, when tapped, opens the splash screen carrying
 * the push's "OpenActivity" value.
 */
package in.dzone.SRMPS;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;

/** The app's receiver of its pushes: shows the push's message; a tap opens the screen the push names, after the splash. */
public class MyGcmListenerService extends GcmListenerService {
    private static final String CHANNEL_ID = "SRMPS";

    @Override
    public void onMessageReceived(String from, Bundle data) {
        String message = data.getString("message");
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // If the push carries no "OpenActivity" key, getString returns null and the extra is null.
        intent.putExtra("OpenActivity", data.getString("OpenActivity"));
        // Every push shares request code 0, so FLAG_UPDATE_CURRENT replaces the extras of an
        // outstanding pending intent with this push's; newer Android releases require an explicit
        // mutability flag such as FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating an existing channel id again leaves it
        // unchanged, so repeating this call for each message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // Notification id 0 is reused, so each push replaces the previous notification instead of
        // adding another.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
