package com.localytics.pushmessagecenter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.localytics.android.AnalyticsListener;
import com.localytics.android.Campaign;
import com.localytics.android.InboxCampaign;
import com.localytics.android.Localytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

/**
 * This is the Localytics Message Center Manager Class.
 * This class will handle all push capturing.
 */
class MessageCenterManager implements AnalyticsListener
{
	/**
	 * Private static MessageCenterManager instance
	 */
	private static final MessageCenterManager INSTANCE = new MessageCenterManager();

	/**
	 * Private members
	 */
	private MessageCenterDao    messageCenterDao;
	private Context             mContext;
	private MCPushRefreshListener mRefreshCallback;
	/**
	 * Day-only pattern, so parsed dates fall at midnight and expiry comparisons work in whole
	 * days.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Get instance of this singleton.
	 * @return MessageCenterManager.
	 */
	static MessageCenterManager getInstance()
	{
		// Eager singleton; integrate must run before any DAO-backed method, since messageCenterDao
		// stays null until then.
		return INSTANCE;
	}

	/**
	 * This method tells if the campaign is PushCampaign or InboxCampaign
	 *
	 * @param campaign {@link Campaign}
	 *
	 * @return "pushCampaign" or "inboxCampaign".
	 */
	public static String checkCampaignType(Campaign campaign)
	{
		if (campaign instanceof InboxCampaign)
			return "inboxCampaign";
		else
			return "pushCampaign";
	}

	/**
	 * This method will integrate the Message Center.
	 * @param context : {@link Context}
	 */
	public synchronized void integrate(@NonNull final Context context)
	{
		mContext = context;
		messageCenterDao = new MessageCenterDao(mContext);
		// Registering as the analytics listener is what lets login and logout events clear stored
		// pushes.
		Localytics.setAnalyticsListener(this);
	}

	/**
	 * This is the main handler for push during Message Center, when a push is received the application will process it here.
	 * @param notificationBundle : {@link Bundle} : notificationBundle.
	 */
	void handleNotificationReceived(Bundle notificationBundle)
	{
		// This is null for ignored pushes, but the same ignore check guards the save below, so
		// null never reaches savePushCampaign.
		MCPushCampaign pushCampaign = convertToPushCampaign(notificationBundle);

		// Ignore pushes not flagged for the message center and control pushes.
		Boolean ignore = ignorePush(notificationBundle);
		if(!ignore)
		{
			savePushCampaign(pushCampaign);
		}
	}

	/**
	 * Saves a push campaign into the local database.
	 * @param pushCampaign : {@link MCPushCampaign}
	 * @return The row ID of the push campaign.
	 */
	long savePushCampaign(MCPushCampaign pushCampaign)
	{
		// Setup whether the push is considered read or not.
		pushCampaign.setRead(markRead(pushCampaign));

		// Attributes are keyed on the row id from this insert, so the campaign row must be written
		// first.
		long insertId = messageCenterDao._savePushCampaign(pushCampaign);
		messageCenterDao._savePushCampaignAttributes(insertId, pushCampaign.getAttributes());
		return insertId;
	}

	/**
	 * Returns all the push campaigns.
	 * @return List<{@link MCPushCampaign}>
	 */
	List<MCPushCampaign> getPushCampaigns()
	{
		List<MCPushCampaign> campaigns = new ArrayList<>();
		campaigns.addAll(messageCenterDao._getPushCampaigns());
		// Expired campaigns are dropped only from this in-memory copy; their rows stay in the
		// database.
		if (campaigns.size() > 0) {
			Iterator<MCPushCampaign> iterator = campaigns.iterator();
			while (iterator.hasNext()) {
				final MCPushCampaign campaign = iterator.next();
				boolean isExpired = checkPushExpired(campaign);
				if (isExpired) {
					iterator.remove();// remove expired MCPushCampaign
				}
			}
		}
		return campaigns;
	}

	void setPushCampaignRead(long pushId, boolean shouldRead)
	{
		messageCenterDao._setPushCampaignRead(pushId, shouldRead);
	}

	/**
	 * This converts a notification bundle into a push campaign.
	 *
	 * @param bundle : {@link Bundle}
	 *
	 * @return : {@link MCPushCampaign}
	 */
	@Nullable
	MCPushCampaign convertToPushCampaign(Bundle bundle)
	{
		final String pushTitle = bundle.getString("ll_title");
		final String messageText = bundle.getString("message");
		final String mcTitle = bundle.getString("ll_mc_listing_title");
		final String mcSummary = bundle.getString("ll_mc_listing_summary");
		MCPushCampaign pushCampaign = null;
		if (!ignorePush(bundle)) {
			pushCampaign = new MCPushCampaign.Builder()
					.setCampaignId(bundle.getLong("ca"))
					.setTitle((mcTitle==null || mcTitle.isEmpty()) ? pushTitle : mcTitle)
					.setSummary((mcSummary==null || mcSummary.isEmpty())? messageText : mcSummary)
					.setDeeplinkUrl(bundle.getString("ll_deep_link_url"))
					.setRead(false)
					.setAbTest(Long.toString(bundle.getLong("cr")))
					.setSchemaVersion(1L)
					.setAttributes(getPushAttributes(bundle))
					.setReceivedDate(System.currentTimeMillis())
					.build();
		}
		return pushCampaign;
	}

	/**
	 * Returns the unread inbox campaign count.
	 * @return int : Count
	 */
	int getMCInboxCampaignsUnreadCount()
	{
		return _getMCInboxCampaignsUnreadCount();
	}

	/**
	 * Returns the unread push campaign count.
	 * @return int : Count
	 */
	int getMCPushCampaignsUnreadCount()
	{
		// DAO count minus unread expired campaigns, so it matches getPushCampaigns. For example, 5
		// unread rows with 2 of them expired gives 3.
		int pushUnreadCount = messageCenterDao._getMCPushCampaignsUnreadCount();

		List<MCPushCampaign> campaigns = new ArrayList<>();
		campaigns.addAll(messageCenterDao._getPushCampaigns());

		for (MCPushCampaign campaign: campaigns) {
			boolean isExpired = checkPushExpired(campaign);
			if(campaign.isRead()==false && isExpired) {
				pushUnreadCount = pushUnreadCount - 1;
			}
		}
		return pushUnreadCount;
	}

	void removeAllPushes()
	{
		messageCenterDao._removeAllPushes();
	}

	/**
	 * In order to be non-dismissable, the message must contain a title or summary text to be clicked on.
	 * @param p : {@link MCPushCampaign}
	 * @return boolean
	 */
	private boolean markRead(MCPushCampaign p)
	{
		// Read only when both title and summary are empty; such pushes cannot appear in the list,
		// so they must not count as unread.
		return (p.getTitle() == null || p.getTitle().isEmpty()) && (p.getSummary() == null || p.getSummary().isEmpty());
	}

	/**
	 * This method executes an async task to complete a background task.
	 * @return Unread inbox campaign count.
	 */
	private int _getMCInboxCampaignsUnreadCount()
	{
		AsyncTask<Void, Void, Integer> inboxCampaignUnreadCountAsyncTask = new AsyncTask<Void, Void, Integer>() {

			@Override
			protected Integer doInBackground(Void... voids)
			{
				Integer inboxCampaignUnreadCount = Localytics.getInboxCampaignsUnreadCount();
				return inboxCampaignUnreadCount;
			}

			@Override
			protected void onPostExecute(Integer aVoid) {
				super.onPostExecute(aVoid);
			}
		}.execute();

		int count = 0;
		try {
			// get() blocks the calling thread until the background query finishes; an execution
			// failure or interrupt leaves the count at 0.
			count = inboxCampaignUnreadCountAsyncTask.get();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return count;
	}

	/**
	 * Added support to allow the user to refresh the entire list of push campaigns via callback.
	 * @param pushCallback MCPushRefreshListener
     */
	public void refreshPushCampaigns(MCPushRefreshListener pushCallback){
		this.mRefreshCallback = pushCallback;
		if (mRefreshCallback != null){
			// The list is built on the calling thread and only the callback is posted to the main
			// thread.
			final List<MCPushCampaign> campaignList = getPushCampaigns();
			final MCPushRefreshListener mRefreshListener = this.mRefreshCallback;

			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					mRefreshListener.localyticsRefreshedPushCampaigns(campaignList);
				}
			});
			// The callback is cleared after posting; the runnable holds its own reference, so
			// delivery is unaffected.
			mRefreshCallback = null;
		}
	}

	/**
	 * Gets all the attributes needed to be stored and shown with the Push Deeplink URL.
     */
	private Map<String,String> getPushAttributes(Bundle bundle){
		// Removal goes through the bundle's key set, so the display strings must be read before
		// this call, as convertToPushCampaign does.
		Set<String> keys = bundle.keySet();
		Map<String,String> pushAttributes = new HashMap<>();
		Iterator<String> iterator = keys.iterator();

		while (iterator.hasNext()) {
			String key = iterator.next();
			if(key.equals("ll_title") || key.equals("ll_mc_listing_title") || key.equals("message")
					|| key.equals("ll_mc_listing_summary") || key.equals("ll")
					|| key.equals("ll_deep_link_url"))
				iterator.remove();
			else
				pushAttributes.put(key,bundle.get(key).toString());
		}
		return pushAttributes;
	}

	private boolean checkPushExpired(MCPushCampaign campaign)
	{
		String expirationString = campaign.getAttributes().get("ll_mc_expiration_date");
		boolean isExpired = false;

		if (expirationString != null && !expirationString.isEmpty()) {
			Date	 expirationDate = formatDate(expirationString);
			// Today is formatted and parsed back to drop the time of day before comparing.
			Date	 todayDate = formatDate(dateFormat.format(new Date()));
			// A date equal to today counts as expired; an unparsable date gives null and never
			// expires.
			if(expirationDate != null && expirationDate.after(todayDate) == false) {
				isExpired = true;
			}
		}
		return isExpired;
	}

	private Date formatDate(String dateString)
	{
		Date formattedDate = null;
		try {
			formattedDate = dateFormat.parse(dateString);
		} catch (ParseException e) {
			Log.e("Localytics",
					String.format("Date format is failed : %s",e.toString()));
		}
		return formattedDate;
	}

	private boolean ignorePush(Bundle notificationBundle)
	{
		String display = notificationBundle.getString("message_center");
		String creative = notificationBundle.getString("t");

		// Kept only when message_center is "1" or "true", in any case; a "control" creative is
		// always ignored.
		return display == null
				|| (!display.equalsIgnoreCase("1") && !display.equalsIgnoreCase("true"))
				|| (creative != null && creative.equalsIgnoreCase("control"));
	}

	/**
	 * Added support for both logging in and out.
	 * This makes sure the push campaigns are associated with an anonymous user if necessary, and a new user if necessary.
     */
	@Override
	public void localyticsDidTagEvent(String event, Map<String, String> attributes, long customerValueIncrease)
	{
		if(event.equalsIgnoreCase("Localytics Logged In") || event.equalsIgnoreCase("Localytics Logged Out"))
		{
			// Stored pushes belong to the current user, so any login or logout wipes them all.
			removeAllPushes();
		}
	}

	@Override
	public void localyticsSessionWillOpen(boolean isFirstSession, boolean isUpgrade, boolean isResume) {

	}

	@Override
	public void localyticsSessionDidOpen(boolean isFirstSession, boolean isUpgrade, boolean isResume) {

	}

	@Override
	public void localyticsSessionWillClose() {

	}

}
