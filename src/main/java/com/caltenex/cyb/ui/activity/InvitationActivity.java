package com.caltenex.cyb.ui.activity;

/**
 * 邀请有礼页：和邀请好友页一样显示自己的邀请码
 */
public class InvitationActivity extends InviteActivity {
}
