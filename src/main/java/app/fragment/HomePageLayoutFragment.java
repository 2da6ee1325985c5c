/*
 * Fetches the home page layout over Volley as a Gson-parsed PageLayout and shows it through the
 * inherited showPageLayout. The first load comes from loadContent and answers failure with a retry
 * dialog or retryLoad. Later resumes refetch silently, and only once a layout is cached. The cache
 * is a static field, so it outlives any single fragment instance, and a refresh redraws only when
 * the new layout differs from it.
 */
package app.fragment;

import android.os.Bundle;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zennetor.android.library.enumerator.PageLayoutWidgetType;
import com.zennetor.android.library.models.pagelayout.Cell;
import com.zennetor.android.library.models.pagelayout.PageLayout;

import app.analytics.Analytics2;
import logging.Logger;
import app.network.AuthHeaders;
import app.network.RequestQueues;
import app.request.retry.GsonRequest;
import app.urls.EncodedUrls;

public class HomePageLayoutFragment extends PageLayoutFragment
{
	// last layout shown, shared across instances so a refresh only redraws on change
	private static PageLayout currentLayout;

	private final String tag = "HomePageLayoutFragment";

	/**
	 * Redraws only when something differs: the layout id (ignoring case), the cell count, the
	 * widget type at a position, or the link URI of a BlankHtml cell. Old cells with no widget or
	 * type are skipped, as are new cells lacking a type. If anything throws, the exception is
	 * logged and change keeps the value it had reached, so a difference found before the throw
	 * still redraws.
	 */
	private void applyIfChanged(PageLayout pg)
	{
		boolean change = false;

		try
		{
			if (!currentLayout.getLayout().getId().equalsIgnoreCase(pg.getLayout().getId()))
				change = true;

			if (currentLayout.getLayout().getCells().size() != pg.getLayout().getCells().size())
				change = true;

			if (!change)
			{
				// compare each cell with the cell at the same position in the new layout
				int cnt = 0;
				for (Cell dc : currentLayout.getLayout().getCells())
				{
					// The break inside the switch leaves only the switch, so a BlankHtml
					// difference stops the loop here, at the start of the next cell.
					if (change)
						break;

					if (dc.getWidget() != null && dc.getWidget().getType() != null)
					{
						Cell hc = pg.getLayout().getCells().get(cnt);

						if (hc.getWidget() != null && hc.getWidget().getType() != null
								&& !dc.getWidget().getType().equalsIgnoreCase(hc.getWidget().getType()))
						{
							change = true;
							break;
						}

						// check each type of widget for changes
						switch (PageLayoutWidgetType.fromString(dc.getWidget().getType()))
						{
							case BlankHtml:
								if (hc.getWidget() != null && hc.getWidget().getLink() != null
										&& !dc.getWidget().getLink().getUri().equalsIgnoreCase(hc.getWidget().getLink().getUri()))
									change = true;
								break;
							default:
								break;
						}
					}

					cnt++;
				}
			}
		}
		catch (Exception ex)
		{
			Logger.warn(tag, ex.getMessage());
		}

		if (change)
		{
			currentLayout = pg;
			showPageLayout(pg);
		}
	}

	private void onLayoutLoaded(boolean isRefresh, PageLayout pg)
	{
		// Only the first load prompts for a retry; on a refresh, a null or failed result leaves
		// the shown layout as it is.
		if (pg == null && !isRefresh)
		{
			showRetryDialog();
			return;
		}

		if (isRefresh)
		{
			applyIfChanged(pg);
		}
		else
		{
			currentLayout = pg;
			showPageLayout(pg);
		}
	}

	private void onLayoutError(boolean isRefresh, VolleyError e)
	{
		if (!isRefresh)
			retryLoad();
	}

	public static HomePageLayoutFragment newInstance()
	{
		HomePageLayoutFragment f = new HomePageLayoutFragment();

		return f;
	}

	private void loadLayout(final boolean isRefresh)
	{
		try
		{
			GsonRequest<PageLayout> gr = new GsonRequest<>(EncodedUrls.encodedHomeUrl(), PageLayout.class,
				AuthHeaders.getHeaders(),
				(Response.Listener<PageLayout>) pg -> onLayoutLoaded(isRefresh, pg),
				e -> onLayoutError(isRefresh, e));

			// 2500 ms timeout with one retry and a 1.0 backoff multiplier, so the retry waits up
			// to 2500 + 2500 × 1.0 = 5000 ms, two attempts in all.
			gr.setRetryPolicy(new DefaultRetryPolicy(2500, 1, 1.0f));

			RequestQueues.getInstance(getActivity())
				.add(gr);
		}
		catch (Exception ex)
		{
			Logger.error(tag, ex.getMessage());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Analytics2.getInstance().trackPageView("Home", "Home Page");
	}

	@Override
	public void onResume()
	{
		super.onResume();

		Analytics2.getInstance().trackTest("AA_Homepage_Test_Android");

		if (currentLayout != null)
		{
			try
			{
				loadLayout(true);
			}
			catch (Exception ex)
			{
				Logger.error(tag, ex.getMessage());
			}
		}
	}

	@Override
	protected void loadContent()
	{
		loadLayout(false);
	}

}
