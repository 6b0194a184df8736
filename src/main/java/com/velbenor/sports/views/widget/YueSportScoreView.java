/*
 * Shows a small score badge: a one-decimal score text over a fill image picked by 20-point bands,
 * with a list-style or card-style background chosen by the current style. setStyle must be called
 * before setScore, because backgrounds and images are chosen only inside setScore.
 */
package com.velbenor.sports.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbenor.sports.R;

import java.text.DecimalFormat;

public class YueSportScoreView extends RelativeLayout {


	/**
	 * Card look: a white circle background with the card fill images.
	 */
	public static final int STYLE_BLACK = 2;


	/**
	 * List look and the default: the score background with the list fill images.
	 */
	public static final int STYLE_WHITE = 1;
	private TextView mScoreText;
	private int mStyle = STYLE_WHITE;
	private ImageView mScoreImg;

	public YueSportScoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public YueSportScoreView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		// Inflates the badge contents into this view so the image and text lookups below find
		// them.
		View.inflate(context, R.layout.layout_score_view, this);
		mScoreImg = (ImageView) findViewById(R.id.score$img);
		mScoreText = (TextView) findViewById(R.id.score$text);
	}

	/**
	 * setStyle 设置风格
	 *
	 * @param style
	 *            {@link #STYLE_WHITE}<br/>
	 *            {@link #STYLE_BLACK}<br/>
	 */
	public void setStyle(int style) {
		mStyle = style;
	}

	/**
	 * setScore 设置分数
	 *
	 * @param score
	 *            0分到100分<br/>
	 */
	public void setScore(double score) {
		// Zero or negative shows 0.0; otherwise one decimal is shown, so 45.67 shows 45.7.
		if (score <= 0) {
			mScoreText.setText("0.0");
		} else {
			DecimalFormat decimalFormat = new DecimalFormat("#0.0");
			mScoreText.setText(decimalFormat.format(score));
		}
		// 不同风格使用不同的背景
		switch (mStyle) {
		case STYLE_WHITE:
			setBackgroundResource(R.drawable.ico_score_bg);
			// Zero shows no fill; bands have inclusive upper bounds, so 40 picks the 40 image,
			// 40.1 the 60 image, and anything above 80 the 100 image.
			if(score==0){
				mScoreImg.setBackgroundResource(R.color.transparent);
				break;
			}
			if (score <= 20) {
				mScoreImg.setBackgroundResource(R.drawable.img_list_score_water_20);
				break;
			}
			if (score <= 40) {
				mScoreImg.setBackgroundResource(R.drawable.img_list_score_water_40);
				break;
			}
			if (score <= 60) {
				mScoreImg.setBackgroundResource(R.drawable.img_list_score_water_60);
				break;
			}
			if (score <= 80) {
				mScoreImg.setBackgroundResource(R.drawable.img_list_score_water_80);
				break;
			}
			mScoreImg.setBackgroundResource(R.drawable.img_list_score_water_100);
			break;
		case STYLE_BLACK:
			setBackgroundResource(R.drawable.shape_white_circle);
			// Same bands as the white style, using the card images.
			if(score==0){
				mScoreImg.setBackgroundResource(R.color.transparent);
				break;
			}
			if (score <= 20) {
				mScoreImg.setBackgroundResource(R.drawable.img_card_score_water_20);
				break;
			}
			if (score <= 40) {
				mScoreImg.setBackgroundResource(R.drawable.img_card_score_water_40);
				break;
			}
			if (score <= 60) {
				mScoreImg.setBackgroundResource(R.drawable.img_card_score_water_60);
				break;
			}
			if (score <= 80) {
				mScoreImg.setBackgroundResource(R.drawable.img_card_score_water_80);
				break;
			}
			mScoreImg.setBackgroundResource(R.drawable.img_card_score_water_100);
			break;

		// Any other style value updates only the text.
		default:
			break;
		}
	}
}
