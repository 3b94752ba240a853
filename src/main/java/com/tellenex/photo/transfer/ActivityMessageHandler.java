package com.tellenex.photo.transfer;

import android.os.Handler;
import android.os.Message;

/**
 * Routes message codes 1004 to 1015 to ReceiveFileActivity; any code not listed is dropped without
 * effect.
 */
class ActivityMessageHandler extends Handler {
	private ReceiveFileActivity activity;
    
    public ActivityMessageHandler(ReceiveFileActivity activity) {
		this.activity = activity;
	}

	@Override
    public void handleMessage(Message msg) {
		// activity is only set in the constructor; a null one turns every message into a no-op.
		if (activity == null) {
			return;
		}
		
        switch(msg.what){
        case 1004:
        	activity.showSuccessToast();
        	break;
        case 1005:
        	activity.showFailedDialog();
        	break;
        case 1006:
        	activity.showReceiveError();
        	break;
        // For 1007, arg1 is the file index and arg2 the running total.
        case 1007:
        	int fileIndex = msg.arg1;
        	int curTotal = msg.arg2;
        	ReceiveFileActivity.access$500(activity, fileIndex, curTotal);
        	break;
        // For 1008, arg1 is a file size; arg2 is passed on unchanged.
        case 1008:
        	int fileSize = msg.arg1;
        	ReceiveFileActivity.access$300(activity, fileSize, msg.arg2);
        	break;
        case 1009:
        	activity.dismissProgressDialog();
        	break;
        case 1015:
        	activity.clearDialogShown();
        	break;
        }
    };
}
