/*
 * Lets the user filter matching sports by gender and, optionally, by sport type, and returns the
 * choice to the caller. initDatas reads the starting gender code, whether the sport-type grid is
 * shown, and the preselected type ids from the intent extras. initViews then builds the gender
 * buttons and, when the grid is shown, copies the known sport types with their selection flags.
 * Tapping a gender button updates `sex` and the button backgrounds. The filter menu action sends
 * `sex` and `selectedSportTypes` back under the same extra keys and closes the screen.
 */
package com.velbenor.sports.views.activitys;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velbenor.sports.R;
import com.velbenor.sports.model.bean.HobbyEntity;
import com.velbenor.sports.model.constants.SportConstants;
import com.velbenor.sports.views.adapter.HobbyGridAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 约运动 运动过滤器界面
 */
public class YueSportFilterActivity extends BaseToolBarActivity implements View.OnClickListener{

    private ImageView allImage;
    private ImageView maleImage;
    private ImageView femaleImage;
    private GridView sportTypeGrid;
    private LinearLayout sportTypeLayout;

    /**
     * Gender code: 3 for all, 2 for male, 1 for female, matching the buttons in onClick.
     */
    private int sex = 3;
    private boolean showSportTypes = false;
    HobbyGridAdapter sportTypeAdapter;
    /**
     * Type ids passed in by the caller; these ids mark the matching grid entries as selected, and
     * the list is returned as-is from the filter action.
     */
    List<String> selectedSportTypes = new ArrayList<>();
    /**
     * Per-screen copies of the shared sport entries, so setting isSelected here never changes the
     * entries in SportConstants.
     */
    List<HobbyEntity> sportTypes = new ArrayList<HobbyEntity>();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_yue_sport_filter;
    }

    @Override
    protected void initViews() {
        super.initViews();
        allImage = (ImageView) findViewById(R.id.filter$all$img);
        maleImage = (ImageView) findViewById(R.id.filter$male$img);
        femaleImage = (ImageView) findViewById(R.id.filter$female$img);
        sportTypeLayout = (LinearLayout) findViewById(R.id.filter$sport_type$layout);
        sportTypeGrid = (GridView) findViewById(R.id.filter$sport_type$gv);

        setToolbarTitle(getStringFromResoure(R.string.action_filter));
        allImage.setOnClickListener(this);
        maleImage.setOnClickListener(this);
        femaleImage.setOnClickListener(this);

        // Reads `sex` and `showSportTypes`, which initDatas sets; if this ran before initDatas, it
        // would see the defaults 3 and false.
        updateGenderButtons(sex);

        if (showSportTypes) {
            sportTypeLayout.setVisibility(View.VISIBLE);
            // The list must be filled before the adapter is built on it below.
            loadSportTypes();

            sportTypeAdapter = new HobbyGridAdapter(getContext(), sportTypes);
            sportTypeGrid.setAdapter(sportTypeAdapter);
            sportTypeGrid.setOnItemClickListener(new SportItemClickListener(this));
        }else {
            sportTypeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * For each shared entry, adds a copy and marks it selected if its id equals any preselected
     * id; an empty `selectedSportTypes` leaves every copy unselected.
     */
    private void loadSportTypes() {
        for (int i = 0; i < SportConstants.hobbyEntities.size(); i++) {
            SportConstants main = new SportConstants();
            HobbyEntity entity = main.hobbyEntities.get(i);
            sportTypes.add(new HobbyEntity(entity.id, entity.name, entity.imgId, entity.selectedImgId));
            for (int j = 0; j < selectedSportTypes.size(); j++) {
                if (selectedSportTypes.get(j).equals(entity.id)) {
                    // Index i is the copy added just above, which holds only while `sportTypes`
                    // was empty when the loop began.
                    sportTypes.get(i).isSelected = true;
                    break;
                }
            }
        }

    }


    @Override
    protected void initDatas() {
        super.initDatas();
        sex = getIntent().getIntExtra("key_sex", 3);
        showSportTypes = getIntent().getBooleanExtra("key_flag", false);

        List<String> stringArrayExtra = getIntent().getStringArrayListExtra("key_sport_type");
        // Preselected ids are kept only when the grid is shown; a missing or empty list leaves
        // `selectedSportTypes` empty.
        if (showSportTypes && stringArrayExtra != null && stringArrayExtra.size() > 0) {
            selectedSportTypes.addAll(stringArrayExtra);
        }
    }//initDatas

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            Intent result = new Intent();
            result.putExtra("key_sex", sex);
            // The cast works because the field is an ArrayList; the caller reads it back under the
            // same key it sent.
            result.putExtra("key_sport_type", (Serializable) selectedSportTypes);

            setResult(RESULT_OK, result);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_yue_sport_filter, menu);
        return true;
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
    	case R.id.filter$all$img:
    		sex = 3;
    		updateGenderButtons(sex);
    		break;
    	case R.id.filter$male$img:
    		sex = 2;
    		updateGenderButtons(sex);
    		break;
    	case R.id.filter$female$img:
    		sex = 1;
    		updateGenderButtons(sex);
    		break;
        }

	}

    /**
     * Lights exactly one of the three buttons for codes 1 to 3; any other code leaves all
     * backgrounds as they were.
     */
    private void updateGenderButtons(int sex) {
        switch(sex) {
            case 1:
        		femaleImage.setBackgroundResource(R.drawable.btn_event_female_on);
        		maleImage.setBackgroundResource(R.drawable.btn_event_male_off);
        		allImage.setBackgroundResource(R.drawable.btn_event_felmale_male_off);
                break;
            case 2:
        		femaleImage.setBackgroundResource(R.drawable.btn_event_female_off);
                maleImage.setBackgroundResource(R.drawable.btn_event_male_on);
    			allImage.setBackgroundResource(R.drawable.btn_event_felmale_male_off);
                break;
            case 3:
    			femaleImage.setBackgroundResource(R.drawable.btn_event_female_off);
                maleImage.setBackgroundResource(R.drawable.btn_event_male_off);
                allImage.setBackgroundResource(R.drawable.btn_event_felmale_male_on);
                break;
            default:
                break;
        }
    }
}
