package jp.naver.line.androij.activity.friendrequest;

import android.app.Activity;

/** The list of received friend requests, opened from the friend-request notification. */
public class FriendRequestsListActivity extends Activity {
}
