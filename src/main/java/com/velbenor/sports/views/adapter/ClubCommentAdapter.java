/*
 * Renders each comment on a club post: author avatar, name, age with a gender badge, landlord
 * mark, floor number, relative time, a delete icon on the viewer's own comments, the text, a
 * nested reply list and a list of attached images. Row, avatar and delete clicks all go to this
 * adapter's single onClick, which tells them apart by view class and id and reports to the
 * ClubDynamicListener. Reply taps go to the CommentListener, and image taps go to the presenter
 * through CommentReplyItemClickListener. Row positions travel in view tags set during getView.
 */
package com.velbenor.sports.views.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.ClubDynamicCommentInfo;
import com.velbenor.sports.model.bean.RecommendClubDynamicInfo;
import com.velbenor.sports.presenter.ClubDynamicDetailPresenter;
import com.velbenor.sports.util.DateUtils;
import com.velbenor.sports.util.DensityUtil;
import com.velbenor.sports.views.callback.ClubDynamicListener;
import com.velbenor.sports.views.callback.CommentListener;
import com.velbenor.sports.views.callback2.DefaultAvatarLoader;

import java.util.List;

/**
 * 俱乐部动态详细信息界面 评论adapter
 * 
 *
 */
public class ClubCommentAdapter extends BaseImageAdapter implements View.OnClickListener {
	private Context context;
	private List<ClubDynamicCommentInfo.ClubDynamicComments> comments;
	private ClubDynamicListener listener;
	private CommentListener replyListener;
	/**
	 * Id of the viewing user; a comment whose creator equals it gets a visible delete icon.
	 */
	private long ownerId;
	/**
	 * Package-visible so CommentReplyItemClickListener can open the image viewer through it.
	 */
	ClubDynamicDetailPresenter actionHandler;
	private LinearLayout.LayoutParams itemLayoutParams;

	public ClubCommentAdapter(Context ctx, List<ClubDynamicCommentInfo.ClubDynamicComments> comments, 
			long ownerId, ClubDynamicDetailPresenter actionHandler) {
		super(ctx);
		this.context = ctx;
		this.comments = comments;
		this.ownerId = ownerId;
		this.actionHandler = actionHandler;
		this.itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		this.itemLayoutParams.topMargin = DensityUtil.dip2px(ctx, 10);
	}

	public void setListener(ClubDynamicListener listener) {
		this.listener = listener;
	}
	
	public void setReplyListener(CommentListener replyListener) {
		this.replyListener=replyListener;
	}

	@Override
	public int getCount() {
		return comments != null ? comments.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is the comment's dynamic id, not its position.
		return comments.get(position).getDynamicId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CommentViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_club_dynamic_detail_comment, null);
			holder = new CommentViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		
		ClubDynamicCommentInfo.ClubDynamicComments data = this.comments.get(position);
		List<RecommendClubDynamicInfo.ClubDynamicImages> imageList=data.getImagesList();
		// The image list is read without a null check, so each comment must carry a list, empty
		// when it has no images.
		int imageLength=imageList.size();


		// 会员头像
		holder.headerImage.post(new CommentAvatarLoader(
				holder.headerImage, data.getMemberLogo(), DefaultAvatarLoader.getInstance()));
		// The position tag lets onClick find the comment whose creator is reported as the tapped
		// member.
		holder.headerImage.setTag(position);
		holder.headerImage.setOnClickListener(this);
		// 会员昵称
		holder.nameText.setText(data.getMemberAlias());
		// 年龄
		try {
			// The birthday string is parsed as a long; a parse failure is logged and leaves the
			// age text as the recycled row had it.
			holder.ageText.setText(""+ DateUtils.ageInYears(Long.valueOf(data.getBirthday())));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The sex is matched against the localised girl string; any other value, null included,
		// gets the boy badge.
		if (context.getString(R.string.text_girl).equals(data.getSex())) {
			// 性别背景
			holder.ageText.setBackgroundResource(R.drawable.icon_girl);
		} else {
			holder.ageText.setBackgroundResource(R.drawable.icon_boy);
		}
		// Landlord flag 1 shows the icon. Floor numbers below start at 2, so position 0 is floor 2
		// and position 3 is floor 5.
		if (1 == data.getLandlord()) {
			// 是否是楼主
			holder.landlordIcon.setVisibility(View.VISIBLE);
			
		} else {
			holder.landlordIcon.setVisibility(View.GONE);
		}
		// 楼层
		holder.floorText.setText(context.getString(
				R.string.text_dynamic_comment_floor, position + 2));
		// 评论时间
		holder.timeText.setText(DateUtils.formatTimeAgo(context, data.getCreatedTime()));
		// 删除按钮 => 自己删除自己
		if (ownerId == data.getCreator()) {
			holder.deleteIcon.setVisibility(View.VISIBLE);
		} else {
			holder.deleteIcon.setVisibility(View.GONE);
		}
		// The delete icon is tagged and wired even while hidden, so onClick can map a tap back to
		// that comment's comments id.
		holder.deleteIcon.setTag(position);
		holder.deleteIcon.setOnClickListener(this);
		// 评论内容
		holder.contentText.setText(data.getComments());
		// This tag is where onClick finds the row position when the whole row is tapped.
		holder.contentText.setTag(position);
		// A null reply page hides the divider, the reply list and the more-replies count.
		if(data.getSonDynamicCommentsList()!=null){
			// 回复列表
			List<ClubDynamicCommentInfo.ClubDynamicComments> replys = data.getSonDynamicCommentsList().getResult();
			if (replys != null && replys.size() > 0) {
				holder.replyDivider.setVisibility(View.VISIBLE);
				holder.replyList.setVisibility(View.VISIBLE);
				// A new CommentAdapter is built on every bind and passes the reply listener into
				// the nested list.
				CommentAdapter adapter = new CommentAdapter(context, replys);
			    adapter.setCommentClickListener(replyListener);
				holder.replyList.setAdapter(adapter);
			}else {
				holder.replyDivider.setVisibility(View.GONE);
				holder.replyList.setVisibility(View.GONE);
			}
			
			// The page's total count, not the number of listed replies, drives the hint; it stays
			// 0 when the reply list is null.
			long replySize=0;
			if(replys!=null){
				replySize = data.getSonDynamicCommentsList().getTotalCount();
			}
			// 回复数
			if (replySize> 2) {
				holder.replyCountText.setVisibility(View.VISIBLE);
				// Two replies are taken as already shown, so a total of 5 displays 3 more.
				holder.replyCountText.setText(context.getString(R.string.text_more_reply, (replySize - 2)));
			} else {
				holder.replyCountText.setVisibility(View.GONE);
			}
		}else{
			holder.replyDivider.setVisibility(View.GONE);
			holder.replyList.setVisibility(View.GONE);
			holder.replyCountText.setVisibility(View.GONE);
		}
		
		
		
		// Images get a new DynamicImageAdapter at comment width; with none, the adapter is cleared
		// so a recycled row shows no old pictures.
		if(imageLength!=0){
			DynamicImageAdapter itemAdapter = new DynamicImageAdapter(context, imageList, holder.picsList,true);
			itemAdapter.setClickListener(new CommentReplyItemClickListener(this, imageList));
			holder.picsList.setAdapter(itemAdapter);
			holder.picsList.setVisibility(View.VISIBLE);
		}else{
			holder.picsList.setAdapter(null);
			holder.picsList.setVisibility(View.GONE);
		}
		
		holder.contentText.requestLayout();
		// The row itself is routed to onClick too, where it falls through to the detail case.
		convertView.setOnClickListener(this);
		return convertView;
	}

	
	
	@Override
	public void onClick(View v) {
		// RoundedImageView is an ImageView, so it is tested first for avatar taps to reach the
		// member branch.
		if (v instanceof RoundedImageView) {
			int position = (Integer) v.getTag();
			long memberId = comments.get(position).getCreator();
			listener.onIndexIdSelected(position, memberId);
		} else if (v instanceof ImageView) {
			if (v.getId() == R.id.comment$del$img) { //删除
				int position = (Integer) v.getTag();
				long dynamicId = comments.get(position).getCommentsId();
				listener.onIndexIdRemoved(position, dynamicId);
			} else { //点击单个图片 查看大图
				// Other image tags are read as comment-image pairs: "3-1" selects image 1 from
				// comment 3's list.
				String tag=(String) v.getTag();
				String[] tagArray=tag.split("-");
				int index=Integer.parseInt(tagArray[0]);
				int position=Integer.parseInt(tagArray[1]);
				listener.onImagesSelected(comments.get(index).getImagesList(),position);
				
			}
		} else { //点击其它被当做查看详细
			// A row view's tag is its CommentViewHolder, whose content text tag holds the
			// position.
			CommentViewHolder holder = (CommentViewHolder) v.getTag();
			int position = (Integer) holder.contentText.getTag();
			listener.onIndexSelected(position);
		}
	}

	
	class CommentImageSizeListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
		
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			  //强制文件宽度与手机屏幕宽度一致
			view.getLayoutParams().width = mScreenWidth;
			view.getLayoutParams().height = mScreenWidth * loadedImage.getHeight()
							/ loadedImage.getWidth();
			view.requestLayout();
		}
	}
	
	/**
	 * Runs after layout so the thumbnail URL uses the image's measured size; with no listener the
	 * image loads with default callbacks.
	 */
	private class CommentAvatarLoader implements Runnable {
		private ImageView image;
		private String url;
		private DefaultAvatarLoader imageListener;
		public CommentAvatarLoader(ImageView image, String url, DefaultAvatarLoader imageListener) {
			this.image = image;
			this.url = url;
			this.imageListener = imageListener;
		}
		@Override
		public void run() {
			String imgUrl = DensityUtil.buildThumbnailUrl(url, image.getWidth(), image.getHeight(), 1);
			if (imageListener != null) {
				mImageLoader.displayImage(imgUrl, image, mOpt, imageListener);
			} else {
				mImageLoader.displayImage(imgUrl, image, mOpt);
			}
		}
		
	}

	public class CommentViewHolder {

		public RoundedImageView headerImage;
		public TextView nameText;
		public TextView ageText;
		public ImageView landlordIcon;
		public TextView floorText;
		public TextView timeText;
		public ImageView deleteIcon;
		public TextView contentText;
		public View replyDivider;
		public ListView replyList;
		public TextView replyCountText;
		private ListView picsList;

		public CommentViewHolder(View v) {
			headerImage = (RoundedImageView) v.findViewById(R.id.comment$header$img);
			nameText = (TextView) v.findViewById(R.id.comment$name$text);
			ageText = (TextView) v.findViewById(R.id.comment$age$text);
			landlordIcon = (ImageView) v.findViewById(R.id.comment$louzhu$img);
			floorText = (TextView) v.findViewById(R.id.comment$floor$text);
			timeText = (TextView) v.findViewById(R.id.comment$time$text);
			deleteIcon = (ImageView) v.findViewById(R.id.comment$del$img);
			contentText = (TextView) v.findViewById(R.id.comment$content$text);
			replyDivider = v.findViewById(R.id.comment$reply_dvi$view);
			replyList = (ListView) v.findViewById(R.id.comment$reply$lv);
			replyCountText = (TextView) v.findViewById(R.id.comment$reply_num$text);
			picsList = (ListView)v.findViewById(R.id.layout_pics);

		}
	}
}
