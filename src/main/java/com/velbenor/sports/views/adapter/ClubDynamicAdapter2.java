/*
 * Shows a feed of club posts. Each row has the author's avatar, name, relative time, comment
 * count, title, content and up to four thumbnails, and all taps are routed to one
 * ClubDynamicPostListener. The row position is stored as a view tag on the comment-count text, the
 * content text and the photo grid. The click, touch and image-selection handlers read it back to
 * find the post in the shared list. updateCommentNum changes a post's count in the model and
 * patches its on-screen row in place, without a full rebind. No callback fires while the listener
 * is unset.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ListCommentNumChangeInfo;
import com.velbenor.sports.model.bean.RecommendClubDynamicInfo.ClubDynamicImages;
import com.velbenor.sports.model.bean.RecommendClubDynamicInfo.ClubDynamicInfo;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.callback2.DefaultAvatarLoader;
import com.velbenor.sports.views.callback.ClubDynamicPostListener;
import com.velbenor.sports.views.callback.ItemSelectListener;
import com.velbenor.sports.views.widget.AppGridView;

import java.util.List;

public class ClubDynamicAdapter2 extends BaseImageAdapter implements
		View.OnClickListener, View.OnTouchListener, ItemSelectListener
{

	private List<ClubDynamicInfo> dynamics;

	private ClubDynamicPostListener listener;
	/**
	 * downX and downY hold the ACTION_DOWN point on the photo grid, which onTouch compares with
	 * the ACTION_UP point.
	 */
	private float downX;
	private float downY;
	private Context context;
	/**
	 * The ListView this adapter fills, kept so updateCommentText can find visible rows. When it is
	 * null, only the model count changes.
	 */
	private ListView listView;

	public ClubDynamicAdapter2(Context context, List<ClubDynamicInfo> dynamics,
			ListView lv)
	{
		super(context);
		this.context = context;
		this.dynamics = dynamics;
		this.listView = lv;
	}

	public void updateCommentNum(ListCommentNumChangeInfo info)
	{
		// The loop scans the whole list without stopping, so if two posts share an id, the last
		// one is the one updated.
		int pos = -1;
		if (dynamics != null && dynamics.size() > 0)
		{
			for (int i = 0; i < dynamics.size(); i++)
			{
				if (info.dynamicId == dynamics.get(i).getDynamicId())
				{
					pos = i;
				}
			}
		}
		if (pos != -1)
		{
			long newNum = dynamics.get(pos).getCommentNum() + info.num;
			// info.num is a signed delta, and the sum is clamped at zero. For example, a count of
			// 1 with a delta of -3 becomes 0, not -2.
			if (newNum < 0)
			{
				newNum = 0;
			}
			dynamics.get(pos).setCommentNum(newNum);
			updateCommentText(pos, newNum);
		}
	}

	private void updateCommentText(int pos, long newNum)
	{
		// 列表中的位置需加上头部占用的 2 个位置
		if (listView != null)
		{
			// getChildAt indexes only visible children, so the shifted list position is turned
			// into a child index by subtracting the first visible position.
			int firstPos = listView.getFirstVisiblePosition();
			int lastPos = listView.getLastVisiblePosition();
			// For example, pos 3 becomes list position 5. With firstPos 4 and lastPos 8, the row
			// is child 1. A row that is off screen shows the new count when getView next binds it
			// from the model.
			if (pos + 2 >= firstPos && pos + 2 <= lastPos)
			{
				View view = listView.getChildAt(pos + 2 - firstPos);
				ViewHolder holder = (ViewHolder) view.getTag();
				holder.commentText.setText(context.getString(
						R.string.text_comment_num, newNum));
			}
		}
	}

	@Override
	public int getCount()
	{
		return dynamics != null ? dynamics.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return dynamics.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return dynamics.get(position).getDynamicId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = View.inflate(context,
					R.layout.item_club_dynamic_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		ClubDynamicInfo dynamic = dynamics.get(position);
		// Posting the load defers it until after layout, so the avatar's measured width and height
		// are known when the thumbnail URL is sized.
		holder.headerImage.post(new LogoLoadTask(holder.headerImage, dynamic
				.getMemberLogo()));
		holder.nameText.setText(dynamic.getMemberAlias());
		holder.timeText.setText(DateUtils.formatTimeAgo(context, dynamic
				.getCreatedTime()));

		holder.commentText.setText(context.getString(R.string.text_comment_num,
				dynamic.getCommentNum()));
		// onClick's TextView branch reads this position tag to find the post whose comments were
		// tapped.
		holder.commentText.setTag(position);
		holder.commentText.setOnClickListener(this);
		holder.titleText.setText(dynamic.getDynamicTitle());
		holder.contentText.setText(dynamic.getDynamicContent());
		// The row click reaches the position through this tag, by way of the holder stored on the
		// row root.
		holder.contentText.setTag(position);

		int imgCount = dynamic.getImagesList().size() > 4 ? 4 : dynamic
				.getImagesList().size();
		// 只显示4张图片
		List<ClubDynamicImages> thumbList = dynamic.getImagesList().subList(0,
				imgCount);
		// Both onTouch and onItemSelected read this grid tag to map a grid event back to its post.
		holder.photoGrid.setTag(position);
		holder.photoGrid.setOnTouchListener(this);
		// A new grid adapter is built on every bind, so a recycled grid always shows the current
		// post's thumbnails. The adapter reports image taps back to onItemSelected here.
		ClubImageAdapter adapter = new ClubImageAdapter(context, thumbList,
				DensityUtil.dp2px(context, 14), holder.photoGrid, false);
		adapter.setOnImageClickListener(ClubDynamicAdapter2.this);
		holder.photoGrid.setAdapter(adapter);

		convertView.setOnClickListener(this);
		return convertView;
	}

	private class LogoLoadTask implements Runnable
	{

		private ImageView image;
		private String url;

		public LogoLoadTask(ImageView image, String url)
		{
			this.image = image;
			this.url = url;
		}

		@Override
		public void run()
		{
			// The thumbnail URL is sized from the avatar's measured width and height at the time
			// the posted task runs.
			String thumbUrl = DensityUtil.getThumbUrl(url, image.getWidth(), image.getHeight(), 1.f);
			mImageLoader.displayImage(thumbUrl, image, mOpt, DefaultAvatarLoader.getInstance());
		}
	}

	@Override
	public void onClick(View v)
	{
		// In this class only the comment-count text and the row root are given this listener. The
		// count text takes the first branch, and the row root takes the second.
		if (v instanceof TextView)
		{
			// 评论的点击方式。
			int pos = (Integer) v.getTag();
			if (listener != null)
			{
				listener.onIndexIdRemoved(pos, dynamics.get(pos).getDynamicId());
			}
		}
		else
		{
			// item的点击方式。
			int pos = (Integer) ((ViewHolder) v.getTag()).contentText.getTag();
			if (listener != null)
			{
				listener.onIndexIdSelected(pos, dynamics.get(pos).getDynamicId());
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id)
	{
		// parent is the photo grid tagged with the row position. position is the image index among
		// the shown thumbnails, and it is sent together with the post's full image list.
		int pos = (Integer) parent.getTag();
		List<ClubDynamicImages> images = dynamics.get(pos).getImagesList();
		if (listener != null)
		{
			listener.onImagesSelected(images, position);
		}
	}

	public class ViewHolder
	{
		public RoundedImageView headerImage;
		public TextView nameText;
		public TextView timeText;
		public TextView commentText;
		public TextView titleText;
		public TextView contentText;
		public AppGridView photoGrid;

		public ViewHolder(View convertView)
		{
			headerImage = (RoundedImageView) convertView
					.findViewById(R.id.club_dynamic$header$img);
			nameText = (TextView) convertView
					.findViewById(R.id.club_dynamic$name$text);
			timeText = (TextView) convertView
					.findViewById(R.id.club_dynamic$time$text);
			commentText = (TextView) convertView
					.findViewById(R.id.club_dynamic$comment$text);
			titleText = (TextView) convertView
					.findViewById(R.id.club_dynamic$title$text);
			contentText = (TextView) convertView
					.findViewById(R.id.club_dynamic$content$text);
			photoGrid = (AppGridView) convertView
					.findViewById(R.id.club_dynamic$photo$gv);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			float upY = event.getY();
			float upX = event.getX();
			// A touch counts as a tap only if the finger moved less than 5 pixels on both axes.
			// Down at (10,10) and up at (13,12) opens the post, but a drag of 5 pixels or more
			// does not.
			if (Math.abs(upY - downY) < 5 && Math.abs(upX - downX) < 5)
			{
				int pos = (Integer) v.getTag();
				if (listener != null)
				{
					listener.onIndexIdSelected(pos, dynamics.get(pos)
							.getDynamicId());
				}
			}
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the grid still processes the same touch
		// itself.
		return false;
	}

	public void setListener(ClubDynamicPostListener listener)
	{
		this.listener = listener;
	}
}
