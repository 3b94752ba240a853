/*
 * Forwards each Message it handles to one ReceiveFileActivity UI method, chosen by the message's
 * what code, on the thread whose looper the handler was created on.
 */
package com.tellenex.photo.transfer;

import android.os.Handler;
import android.os.Message;

class ActivityMessageHandler extends Handler {
	private ReceiveFileActivity activity;
    
    public ActivityMessageHandler(ReceiveFileActivity activity) {
		this.activity = activity;
	}

	@Override
    public void handleMessage(Message msg) {
		// With no activity attached, every message is dropped.
		if (activity == null) {
			return;
		}
		
        // Codes not listed here fall through the switch and are ignored.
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
        // For 1007 and 1008, arg1 is the file count and arg2 the files received so far.
        case 1007:
        	activity.showReceiveDialog(msg.arg1, msg.arg2);
        	break;
        case 1008:
        	activity.updateReceiveProgress(msg.arg1, msg.arg2);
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
