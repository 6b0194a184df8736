/*
 * Shows a fixed FAQ as an expandable list in which each question is a group and its answer is that
 * group's only child. initView sets up the toolbar and list, then fillData loads two parallel
 * lists, then setAdapter attaches an adapter that reads both lists by the same index. The expand
 * listener and the adapter share those lists, so questions and answers must stay equal in length
 * and in the same order.
 */
package com.velbenor.sports.views.activitys;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbenor.sports.R;

import java.util.ArrayList;
import java.util.List;

public class CommonProblemActivity extends BaseToolBarActivity {

	private ExpandableListView listView;
	/**
	 * Raw lists of String; entry i of answers is the answer to entry i of questions, and each list
	 * holds 12 entries.
	 */
	List questions,answers;
	@Override
	public int getLayoutId() {
		return R.layout.activity_commom_problem;
	}
	
	@Override
	protected void initView() {
		super.initView();
		setNavigationText("");
		setToolbarBackground(R.color.normal_bg1);
		setToolbarTitle("常见问题",getResources().getColor(R.color.indoor_bg));
		listView=(ExpandableListView) findViewById(R.id.common_problem_elistview);
		// Removes the platform's default expand indicator; the group row's own arrow image is used
		// instead.
		listView.setGroupIndicator(null);
		listView.setOnGroupExpandListener(new OnGroupExpandListener() {
			
			// keeps only one question expanded at a time
			@Override
			public void onGroupExpand(int groupPosition) {
				// Loops over every group position, not only the expanded ones; collapsing an
				// already-collapsed group is harmless. questions is filled by fillData before any
				// row can be expanded.
				for(int i=0;i<questions.size();i++){
					if(i!=groupPosition){
						listView.collapseGroup(i);
					}
				}
			}
		});
		// fillData must run before setAdapter, because the adapter reads both lists as soon as it
		// is attached.
		fillData();
		setAdapter();
	}
	/**
	 * Both lists are built here in matching order; adding a question without its answer at the
	 * same index would show the wrong answer or go out of range.
	 */
	private void fillData() {
		questions=new ArrayList();
		questions.add("1.星途健身APP如何通过运动赚取收益？");
		questions.add("2.运动利率是什么，为什么每天都不一样？");
		questions.add("3.什么是金豆？怎样获取金豆？怎样使用金豆？");
		questions.add("4. 怎样提现？多久才能提现成功？");
		questions.add("5.为什么手机显示步数不准？");
		questions.add("6.跑步开启后为什么收到GPS和网络信号丢失的提示？");
		questions.add("7.跑步中途停止要如何操作，数据会丢失吗？");
		questions.add("8.“线上接力赛”怎么玩？有什么好处？");
		questions.add("9.“运动夺宝”怎么玩？有什么好处？");
		questions.add("10.“运动就出彩”怎么玩？有什么好处？");
		questions.add("11.“全民抱大腿”怎么玩？有什么好处");
		questions.add("12. 个人觉得有一些好的建议，要怎么反馈？");
		

		answers=new ArrayList();
		answers.add("每日创收=（金豆+自存财富）x当日运动利率÷365\n平时走路跑步，运动越多，收益越多，还可参加APP里的各种线上活动，获取更多收益。\n");
		answers.add("运动利率=基础利率（4%-6%）+步数利率（2%上限）+跑步利率（3%上限）\n由于每天运动量不一样，故运动利率会有变化，每日收益也会有影响，规则如下：\n①\t每天完成一定的步数，可提升当日运动利率：\n 完成5000步，运动利率可提升0.5%\n完成10000步，运动利率可提升1%\n完成15000步，运动利率可提升1.5%\n完成20000步以上，运动利率可提升2%，上限是2%\n②\t每天完成一定的跑量，也可提升当日运动利率：\n单次完成3km，运动利率可提升0.5%\n单次完成5km，运动利率可提升1%\n单次完成8km，运动利率可提升2%\n单次完成10km以上，运动利率可提升3%，上限是3%\n③\t 当日（00:00-24:00）跑量每次只要超过3KM，运动利率就可叠加，累计提升运动利率上限为3%\n\n");
		answers.add("① 金豆是星途健身APP中的虚拟货币。\n② 注册成为新用户，系统即送3000金豆，想要获得更多金豆，可以通过充值购买或做任务获取。\n③ 金豆可以作为基础财富用于增加每日创收，可以用于支付活动报名费，也可以兑现。\n④ 金豆购买以11%以及第三方支付平台手续费计算。兑换以使用当日运动利率计算。\n");
		answers.add("点击“我的”→“我的钱包”→“提现”，一般5个工作日内即可提现成功，如遇节假日（含周六日）则顺延。目前只支持支付宝提现。");
		answers.add("①\t安卓用户：APP开启后即可后台自动运行计步，如果使用过程中软件完全退出程序，则步数不准。可能原因为：手机管家未授权程序启动，清理手机垃圾时误将程序关闭，后台软件开启过多导致程序被强制关闭，等等。\n②\t苹果用户：5S及以上手机，需要您在“健康”应用中  点击“数据来源”选项，选择“星途健身”，授权星途健身读取数据。暂不支持苹果5及以下手机。\n");
		answers.add("①\t没有开启GPS定位功能或者没有授权星途健身APP获取地理位置消息。\n②  周围网络环境较差，导致网络信号丢失，跑步数据不能正常上传。\n");
		answers.add("跑步中途需要停止休息时，可以按“暂停”键，再次开始时，按“继续”键，数据即可继续记录，不会丢失。当暂停时间超过30分钟，系统则默认自动结束当次跑步。\n");
		answers.add("加入自己喜欢的队伍，活动期间可以为队伍贡献跑量，冠军队伍将按跑量贡献瓜分奖金池。也可以邀请好友加入自己队伍，队伍人数越多，总跑量越大，获胜机率越大。参加活动人数越多，奖金越丰厚。具体玩法请参见当日活动规则。");
		answers.add("参与运动夺宝，活动期间的运动量累计作为运动成绩，运动量越大、参与夺宝次数越多，中奖机率越大。\n中奖者根据运动量和参与次数，按比例瓜分奖金池内所有奖金。活动参与人次越多，奖金越丰厚。具体玩法请参见当日活动规则。\n");
		answers.add("报名参加投注，昨日运动量会自动生成抽奖号，如果抽奖号和投注当日中国体育彩票排列5的开奖号码相应位置有1-5位一致，可以获得不同额度的奖金。中奖金额根据投注次数相应倍增。具体玩法请参见当日活动规则。");
		answers.add("当大腿：室外跑步达到一定运动量，有资格在第二天抢夺大腿名额，并据此获得不同程度的奖励。\n抱大腿：活动开始后，可以抢抱大腿，获得不同等级的大腿券，可大幅提升单日收益。\n具体玩法请参见当日活动规则。 \n");
		answers.add("① 点击“我的”→“我要吐槽”，即可提交反馈意见，我们会尽快回复和处理。\n② 加客服QQ 123456789，与我们的工作人员进行沟通反馈。\n");
	}
	private void setAdapter() {
		listView.setAdapter( new MyListAdapter());
		
	}
	/**
	 * Adapter over the two parallel lists: group count is the number of questions, and each group
	 * has exactly one child.
	 */
	class MyListAdapter extends BaseExpandableListAdapter{

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// childPosition is ignored; since getChildrenCount is 1 it is always 0, so the child
			// is the answer at the group's index.
			return answers.get(groupPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Always 0 here, because each group has a single child.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			 ChildViewHolder holder;
			// A null convertView means no recycled row is available: inflate one and cache its
			// TextView in a holder stored as the tag. Otherwise the holder is read back from the
			// tag, skipping findViewById.
			if (convertView == null) {
				holder = new ChildViewHolder();
				convertView = LayoutInflater.from(CommonProblemActivity.this).inflate(R.layout.item_common_problem_child, null);
				holder.text=(TextView) convertView.findViewById(R.id.item_common_problem_child_textview);
				convertView.setTag(holder);
			} else {
				holder = (ChildViewHolder) convertView.getTag();
			}
			// Appending "" turns the raw list element into a String for setText.
			holder.text.setText(answers.get(groupPosition)+"");
		
			
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Each question expands to exactly one answer row.
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return questions.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return questions.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			 GroupViewHolder holder;
				// Same holder-in-tag reuse as the child view, caching both the title and the
				// arrow.
				if (convertView == null) {
					holder= new GroupViewHolder();
					convertView = LayoutInflater.from(CommonProblemActivity.this).inflate(R.layout.item_common_problem_group, null);
					holder.title=(TextView) convertView.findViewById(R.id.item_common_problem_textview);
					holder.arrow=(ImageView) convertView.findViewById(R.id.item_common_problem_img);
					convertView.setTag(holder);
				} else {
					holder = (GroupViewHolder) convertView.getTag();
				}
				holder.title.setText(questions.get(groupPosition)+"");
				// Both branches set the arrow, because a recycled row may still show the image
				// from its last state. An expanded group shows the up arrow and a collapsed one
				// shows the down arrow.
				if(isExpanded){
					holder.arrow.setBackgroundResource(R.drawable.ic_arrow_up_normal);
				}else{
					holder.arrow.setBackgroundResource(R.drawable.ic_arrow_down_normal);
				}
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are plain positions, so they are not reported as stable.
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		
	}
	class ChildViewHolder{
		TextView text;
		
	}

	class GroupViewHolder{
		TextView title;
		ImageView arrow;
	}
}
