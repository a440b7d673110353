/*
 * Starts the transaction service, using the class and action the application provides. A static
 * entry point launches this IntentService as a foreground service on Android O and later, and as a
 * plain service before that. On creation it gets the shared CallReceiverManager and, when that
 * manager supplies notification info, moves itself to the foreground with it. Each handled intent
 * then builds an intent with transaction type 128 and starts the transaction service with the same
 * version check.
 */
package com.zalneren.callsautoresponder.response;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import unnamed.Logger2;
import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.callsautoresponder.callreceiver.CallReceiverManager;
import com.zalneren.callsautoresponder.callreceiver.ForegroundNotificationInfo;

public class SendMmsService extends IntentService {

    private Context context;
	private CallReceiverManager callReceiverManager;

	public SendMmsService() {
		super("SendMmsService");
	}
	 
	@Override
	public void onCreate() {
		super.onCreate();

		if (Logger2.DEBUG) {
            Logger2.debug("SendMmsService", "onCreate");
        }

        this.context = this.getApplicationContext();
        
		callReceiverManager = CallReceiverManager.getInstance(context);
		
		ForegroundNotificationInfo notificationInfo = callReceiverManager.getForegroundNotificationInfo();  
		// A null notification info skips the foreground promotion, so the service keeps running as
		// an ordinary service.
		if (notificationInfo!=null)
			startForeground(notificationInfo.getNotificationId(), notificationInfo.getNotification());
    }


    // Hands the pending MMS over to the transaction service
    @Override
    protected void onHandleIntent(Intent intent) {
		// Any failure to start the transaction service is caught here and logged, with the stack
		// trace in debug builds.
		try {
			Intent serviceIntent = new Intent(context, CallsAutoresponderApplication.getTransactionServiceClass());
			serviceIntent.setAction(CallsAutoresponderApplication.getTransactionServiceAction());
			// The transaction service reads this extra under the key "TransactionType".
			serviceIntent.putExtra("TransactionType", 128);
            if (Logger2.DEBUG) {
				Logger2.debug("SendMmsService", "sendMmsToMmsc. Staring MMS TransactionService");
			}

			// From Android O on, background apps may not start services with startService, so the
			// foreground variant is used there.
			if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
				context.startForegroundService(serviceIntent);
			}
			else
			{
				context.startService(serviceIntent);
			}

		} catch (Exception e) {
			Logger2.info("SendMmsService", "onHandleIntent: MMS TransactionService not started : "+e);
            if (Logger2.DEBUG) {
				Logger2.debug("SendMmsService", "onHandleIntent exception : "+e.getMessage(), e);
			}

		}
	}



    public static void sendMms(Context c) {
        if (Logger2.DEBUG) {
            Logger2.debug("SendMmsService", "sendMms");
        }
        // The intent carries no extras, since onHandleIntent ignores its argument.
        Intent intent = new Intent(c, SendMmsService.class);
        launchService(c, intent);
    }



    /**
     * Works with any service intent, not just this class.
     */
    public static void launchService(Context c, Intent i) {
        Logger2.info("SendMmsService", "#### SendMmsService.startIt");

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
				c.startForegroundService(i);
			else
				c.startService(i);

    }

}
