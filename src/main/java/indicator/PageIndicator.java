package indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A row of dots, one for each page, centred in the view; the current page's dot is filled dark and
 * the others light. Its description names the page shown, e.g. "Image 2 of 3".
 */
public class PageIndicator extends View
{
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private int pageCount;
	private int currentPage;

	public PageIndicator(Context context, float scale)
	{
		super(context);
		radius = 4f * scale * context.getResources().getDisplayMetrics().density;
	}

	public void setPageCount(int count)
	{
		pageCount = count;
		setCurrentPage(0);
	}

	public void setCurrentPage(int page)
	{
		currentPage = page;
		setContentDescription(String.format("Image %d of %d", page + 1, pageCount));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float gap = radius * 3f;
		float x = (getWidth() - gap * (pageCount - 1)) / 2f;
		for (int i = 0; i < pageCount; i++)
		{
			paint.setColor(i == currentPage ? 0xFF333333 : 0xFFBBBBBB);
			canvas.drawCircle(x + i * gap, getHeight() / 2f, radius, paint);
		}
	}
}
