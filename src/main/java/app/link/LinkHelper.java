/*
 * Routes a LinkType to a target activity and launches it. openLink delegates with the sentinel
 * -999, meaning no request code. openLinkWithRequestCode tags the intent with the link type and
 * sets the target class, taken from the app's ActivityProvider or from a fixed shared activity,
 * before starting it. When a back stack is wanted, the home activity is started first so the
 * target opens above it. An intent left with neither a component nor a non-empty action is only
 * logged.
 */
package app.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.analytics.Analytics2;
import app.cookie2.CookieHelper;
import intents.IntentParams;
import intents.SpecialProductIntentBuilder;
import logging.Logger;
import app.util.StringUtils;

import com.zennetor.android.library.activities.shared.HSNPreferencesActivity;
import com.zennetor.android.library.activities.shared.WebViewAct;
import com.zennetor.android.library.activities.shared.WebViewDialogAct;
import com.zennetor.android.library.enumerator.LinkType;

public abstract class LinkHelper
{
	public static void openLink(Context context, LinkType linkType, boolean includeBackStack, Intent intent)
	{
		// openLinkWithRequestCode reads -999 as "start normally, no result wanted".
		openLinkWithRequestCode(context, linkType, includeBackStack, intent, -999);
	}

	public static void openLinkWithRequestCode(Context context, LinkType linkType, boolean includeBackStack, Intent intent, int resultCode)
	{
		Logger.info("LinkHlpr",String.format("Linking: LinkType - %s", linkType));
		// Unless the action is the ACTION_VIEW constant, the link type is written into the intent
		// through IntentParams for the receiving activity.
		if (intent.getAction() != Intent.ACTION_VIEW)
		{
			IntentParams intentParams = new IntentParams(intent);
			intentParams.setLinkType(linkType);
		}
		switch (linkType)
		{
			case ProductZoomLink:
				intent.setClass(context, CookieHelper.getAppConfig().getProductZoomActivity());
				break;
			case StoreFrontLink:
				intent.setClass(context, CookieHelper.getAppConfig().getStoreFrontActivity());
				break;
		    case PageLayout:
			    intent.setClass(context, CookieHelper.getAppConfig().getStoreFrontActivity());
			    break;
			case VideoLink:
				intent.setClass(context, CookieHelper.getAppConfig().getVideoActivity(intent));
				break;
			case BrandsLink:
				intent.setClass(context, CookieHelper.getAppConfig().getBrandsActivity());
				break;
			case MessageInbox:
				intent.setClass(context, CookieHelper.getAppConfig().getMessageInboxActivity());
				break;
			case ProductsViewLink:
				intent.setClass(context, CookieHelper.getAppConfig().getProductsViewActivity(intent));
				break;
			case WebViewLink:
				// The intent's contents decide a web link's target, tested in this order: product
				// page, special product page (also tracked as an analytics event), dialog, then a
				// plain web view.
				SpecialProductIntentBuilder specialProduct = new SpecialProductIntentBuilder(intent);
				
				if (specialProduct.isProductPage())
				{
					intent.setClass(context, CookieHelper.getAppConfig().getWebViewActivity());
				}
				else if (specialProduct.isSpecialProductPage())
				{
					intent.setClass(context, CookieHelper.getAppConfig().getSpecialProductActivity());
					Analytics2.getInstance().trackEvent("AA_PDP_Test_Android");
				}
				else if(specialProduct.isDialog()){
					intent.setClass(context, WebViewDialogAct.class);
					// Dialog-style screens open without the home activity pushed beneath them.
					includeBackStack = false;
				}
				else
				{
					intent.setClass(context, WebViewAct.class);
				}
				break;
			case ItemsRecentlyAiredLink:
				intent.setClass(context, CookieHelper.getAppConfig().getRecentlyAiredActivity());
				break;
			case HomeLink:
				intent.setClass(context, CookieHelper.getAppConfig().getHomeActivity());
				// CLEAR_TOP drops the activities above an existing home instance instead of
				// stacking another home.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				break;
			case SettingsLink:
				intent.setClass(context, HSNPreferencesActivity.class);
				break;
			case ProductVideoLink:
				intent.setClass(context, CookieHelper.getAppConfig().getProductVideoActivity(intent));
				break;
			case AkamaiPlayerVideoLink:
				intent.setClass(context, WebViewDialogAct.class);
				includeBackStack = false;
				break;
			case LoadingActView:
				intent.setClass(context, com.zennetor.android.library.activities.shared.SplashAct.class);
				break;
			case YouTubeVideoLink:
				intent.setClass(context, CookieHelper.getAppConfig().getYouTubeVideoActivity());
				break;
			case SpecialProductView:
				intent.setClass(context, CookieHelper.getAppConfig().getSpecialProductActivity());
				break;
			case AccountViewLink:
				intent.setClass(context, CookieHelper.getAppConfig().getAccountActivity());
				break;
			case ContentPage:
				intent.setClass(context, CookieHelper.getAppConfig().getContentPageActivity());
				break;
			// Unlisted types keep whatever component the intent already had; the check below
			// decides whether anything can start.
			default:
				break;
		}
		// Starts only if a class was set, or if the intent carries a non-empty action for the
		// system to resolve.
		if (intent.getComponent() != null || (null != intent.getAction() && !StringUtils.isNullOrEmpty(intent.getAction())))
		{
			// Any request code other than -999 starts the activity for a result; context is cast
			// for this, so it must be an Activity.
			if(resultCode != -999){
				((Activity)context).startActivityForResult(intent, resultCode);
			}
			else {
				// Example: from a non-home screen with includeBackStack true, home starts with
				// CLEAR_TOP and then the target starts, so Back from the target lands on home.
				if (includeBackStack && context.getClass() != CookieHelper.getAppConfig().getHomeActivity())
				{
					Intent parentIntent = new Intent(context, CookieHelper.getAppConfig().getHomeActivity());
					parentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					if (!(context instanceof Activity))
					{
						parentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					context.startActivity(parentIntent);
				}
				// Starting an activity from a non-Activity context requires
				// FLAG_ACTIVITY_NEW_TASK.
				if (!(context instanceof Activity))
				{
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
			}
		}
		else
		{
			Logger.warn("LinkHlpr",String.format("No Activity to start for Link: %s", linkType));
		}
	}
}
