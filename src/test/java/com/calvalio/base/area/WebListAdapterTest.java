/*
 * Robolectric tests for AreaAdapter and UserAdapter bound to a ListView, and for TimesUtils'
 * relative login times. Country rows come from the CountryRepository singleton, which the test
 * nulls before and after so its default list is built fresh. Account rows come from UserInfoModel
 * values whose login times ago sets relative to now, so the age text they show stays stable.
 */
package com.calvalio.base.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.TimesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The country-code and account lists on a ListView.
 */
@RunWith(RobolectricTestRunner.class)
public class WebListAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ListView list = new ListView(context);

    private String text(View row, String id) {
        // Looks the view up by resource name at run time through ResourceUtil.
        return ((TextView) row.findViewById(ResourceUtil.getId(context, id))).getText().toString();
    }

    private static String ago(long millis) {
        // Formats now minus millis in the pattern login_time uses, so the test decides how old a
        // login looks.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() - millis));
    }

    private static UserInfoModel user(String uname, String username, String uid, String loginTime) {
        UserInfoModel model = new UserInfoModel();
        model.uname = uname;
        model.username = username;
        model.uid = uid;
        model.login_time = loginTime;
        return model;
    }

    @Test
    public void countryRowsShowPlusCodeAndName() {
        CountryRepository.instance = null;
        CountryRepository repository = CountryRepository.getInstance();
        AreaAdapter adapter = new AreaAdapter(context, repository.getCountries());
        list.setAdapter(adapter);
        // The default repository holds 18 countries; row 1 shows its code with a leading plus,
        // next to the region name.
        assertEquals(18, adapter.getCount());
        View row = adapter.getView(1, null, list);
        assertEquals("+852", text(row, "tv_gsc_area_id"));
        assertEquals("中国香港特别行政区", text(row, "tv_gsc_area_county"));

        // An empty list is ignored and the defaults are kept, while a non-empty list replaces them
        // and the adapter then reports a count of 1.
        repository.setCountries(Collections.<CountryModel>emptyList());
        assertEquals(18, repository.getCountries().size());
        repository.setCountries(Arrays.asList(new CountryModel("99", "冰岛", "354")));
        assertEquals(1, adapter.getCount());
        assertEquals("+354", text(adapter.getView(0, row, list), "tv_gsc_area_id"));
        CountryRepository.instance = null;
    }

    @Test
    public void accountRowsShowNameTimeHeadAndReportDeletePosition() {
        // Each age is padded by 5 s so it sits past the whole minute or hour: 5 min 5 s shows
        // 5分钟前, and 3 h 5 s shows 3小时前.
        List<UserInfoModel> users = new ArrayList<>(Arrays.asList(
                user("Uname", "username1", "1", ago(5 * 60_000L + 5_000)),
                user("", "username2", "2", ago(3 * 3600_000L + 5_000)),
                user(null, "", "3", "2020-01-02 03:04:05")));
        UserAdapter adapter = new UserAdapter(context, users);
        list.setAdapter(adapter);
        int[] clicked = {-1};
        // The listener receives the position of the row whose delete button was clicked.
        adapter.setClickListener(position -> clicked[0] = position);

        View row = adapter.getView(0, null, list);
        assertEquals("Uname", text(row, "tv_gsc_record_item_name"));
        assertEquals("5分钟前", text(row, "tv_gsc_record_item_time"));
        ImageView head = row.findViewById(ResourceUtil.getId(context, "iv_gsc_record_item_head"));
        // With no head image given, the row shows the placeholder drawable.
        assertEquals(ResourceUtil.getDrawableId(context, "gsc_head_placeholder"), shadowOf(head.getDrawable()).getCreatedFromResId());
        View delete = row.findViewById(ResourceUtil.getId(context, "rl_gs_record_item_delete"));
        delete.performClick();
        assertEquals(0, clicked[0]);

        View second = adapter.getView(1, null, list);
        assertEquals("username2", text(second, "tv_gsc_record_item_name"));
        assertEquals("3小时前", text(second, "tv_gsc_record_item_time"));
        // Passing row back as convertView reuses it, and its same delete view then reports
        // position 2, so the listener follows the rebinding.
        assertSame(row, adapter.getView(2, row, list));
        assertEquals("3", text(row, "tv_gsc_record_item_name"));
        // A login older than the relative ranges shows only its date.
        assertEquals("2020-01-02", text(row, "tv_gsc_record_item_time"));
        delete.performClick();
        assertEquals(2, clicked[0]);
    }

    @Test
    public void loginTimeTextByAge() {
        // Ten seconds ago shows 刚刚, two days plus 5 s shows 2天前, and text that is not a date is
        // returned as it is.
        assertEquals("刚刚", TimesUtils.formatDateStr2Desc(ago(10_000)));
        assertEquals("2天前", TimesUtils.formatDateStr2Desc(ago(2 * 86400_000L + 5_000)));
        assertEquals("昨晚", TimesUtils.formatDateStr2Desc("昨晚"));
    }
}
