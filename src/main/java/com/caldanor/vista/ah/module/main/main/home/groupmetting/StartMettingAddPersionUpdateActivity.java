/*
 * Lets the user pick people from a list of teams, shown as expandable groups with a checkbox per
 * team and per member. On start it downloads the teams with their members and builds parallel
 * group and child maps, each holding an "is_checked" flag of "YES" or "NO". Members whose ids
 * appear in the "selected" intent extra start checked and are copied into personList. The adapter
 * draws these maps, and its checkbox listeners keep the flags and personList in step. Tapping the
 * title text returns the picked people as the "data" extra with result code 10001.
 */
package com.caldanor.vista.ah.module.main.main.home.groupmetting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.caldanor.vista.ah.R;
import com.caldanor.vista.ah.core.http.OkGoUtils;
import com.caldanor.vista.ah.core.manager.UserInfoManager;
import com.caldanor.vista.ah.core.util.ToastUtils;
import com.caldanor.vista.ah.module.common.activity.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class StartMettingAddPersionUpdateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Held so the adapter's inner classes can inflate row layouts without naming the outer
     * activity.
     */
    private Context context = this;
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_none)
    LinearLayout ll_none;
    /**
     * 父item数据集合
     */
    private List<HashMap<String, String>> parentItems;
    /**
     * 子item数据集合
     */
    private List<List<HashMap<String, String>>> childItems;
    private MyAdapter adapter;

    /**
     * Kept index-aligned with parentItems and childItems: group i in all three is the same team,
     * and child j of group i is getMilitaryTeamCadreVo().get(j) of teamList.get(i), which is how
     * the click listeners find the member behind a row.
     */
    private List<TeamPersionUpdateBean.DataBean> teamList;
    @BindView(R.id.exlistview)
    ExpandableListView exListView;
    ArrayList<PersonBean> tempList = new ArrayList<>();
    /**
     * The running selection sent back to the caller; filled during loading from the "selected"
     * extra, then changed by child and group checkbox clicks.
     */
    List<PersonBean> personList = new ArrayList<>();
    private String teamId;
    private TreeMap<String, String> hashMap = new TreeMap<>();


    @Override
    public int initLayout() {
        return R.layout.activity_startmettingaddpersionupdate;
    }

    @Override
    public void initView() {
        // Comes from the caller's intent; the request below builds its own parameter instead.
        teamId = getIntent().getStringExtra("teamId");
        tvTitle.setText("选择人员");
        tvTitleText.setText("完成");
        tvTitleText.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tvTitleText.setTextColor(getResources().getColor(R.color.gray_666666));
        teamList = new ArrayList<>();
        parentItems = new ArrayList<>();
        childItems = new ArrayList<>();
        getPersonList();

    }

    /**
     * Fetches the team and member data and builds the adapter's data. Every callback returns early
     * once the activity is finishing, so no view is touched after it has started to close.
     */
    public void getPersonList() {
        Map<String, Object> map = new HashMap<String, Object>();
        // The value sent under the "teamId" key is the current user's id from UserInfoManager.
        map.put("teamId", UserInfoManager.getUserId(this));
        OkGoUtils.getInstance().Get("http://203.0.113.10:8001/tyjr-military-api/military/team/selectPerson", "TEAM_GET_PERSON", null, map,
                new OkGoUtils.onLoadingPage() {
                    @Override
                    public void onLoading() {
                    }
                }, new OkGoUtils.onSuccessResult() {
                    @Override
                    public void onSuccess(String response) {

                        if (isFinishing()) {
                            return;
                        }
                        TeamPersionUpdateBean teamPersonBean = new Gson().fromJson(response, TeamPersionUpdateBean.class);
                        // Only the code "P00000" counts as success; any other code, or a null
                        // parse result, shows the empty layout and a load-failure toast.
                        if (teamPersonBean != null && "P00000".equals(teamPersonBean.getCode())) {
                            if (teamPersonBean.getData() != null && (teamPersonBean.getData() != null) && (teamPersonBean.getData().size() > 0)) {
                                teamList.clear();
                                teamList.addAll(teamPersonBean.getData());
                                exListView.setVisibility(View.VISIBLE);
                                ll_none.setVisibility(View.GONE);
                                // The caller's list of already chosen people; their ids decide
                                // which members start checked.
                                ArrayList<PersonBean> selectedList = (ArrayList<PersonBean>) getIntent().getSerializableExtra("selected");

                                for (int i = 0; i < teamPersonBean.getData().size(); i++) {
                                    HashMap<String, String> group = new HashMap<String, String>();
                                    //添加父目录名称
                                    group.put("category_name", teamPersonBean.getData().get(i).getTeamName());
                                    group.put("is_checked", "NO"); //NO=if the item is not checked, YES=if the item is checked
                                    //获取父目录的子目录
                                    List<HashMap<String, String>> children = new ArrayList<HashMap<String, String>>();
                                    // Counts how many of this team's members matched a selected
                                    // id, so the group flag can be derived after the inner loop.
                                    int count1 = 0;

                                    int temp = teamPersonBean.getData().get(i).getMilitaryTeamCadreVo().size();
                                    for (int j = 0; j < temp; j++) {
                                        HashMap<String, String> childMap = new HashMap<String, String>();
                                        childMap.put("sub_category_name", teamPersonBean.getData().get(i).getMilitaryTeamCadreVo().get(j).getPersonName());
                                        childMap.put("is_checked", "NO"); //NO=if the item is not checked, YES=if the item is checked
                                        children.add(childMap);
                                        // Matching is by comparing each selected PersonBean id
                                        // with the member's userId; a match flips the child flag
                                        // to "YES" and adds a fresh PersonBean, built from the
                                        // server data, to personList.
                                        for (int h = 0; h < selectedList.size(); h++) {
                                            String id = selectedList.get(h).getId();
                                            if (id.equals(teamPersonBean.getData().get(i).getMilitaryTeamCadreVo().get(j).getUserId())) {
                                                count1 = count1 + 1;
                                                childMap.put("is_checked", "YES");
                                                PersonBean personBean = new PersonBean();
                                                personBean.setId(String.valueOf(teamPersonBean.getData().get(i).getMilitaryTeamCadreVo().get(j).getUserId()));
                                                personBean.setPersonName(String.valueOf(teamPersonBean.getData().get(i).getMilitaryTeamCadreVo().get(j).getPersonName()));
                                                personBean.setLeader(teamPersonBean.getData().get(i).getMilitaryTeamCadreVo().get(j).getLeader());
                                                personList.add(personBean);
                                            }
                                        }
                                    }
                                    // The team is pre-checked only when every member matched. For
                                    // example, 3 members with 2 matches gives 2 ≠ 3, so the flag
                                    // is "NO". A team with no members gives 0 == 0, so it starts
                                    // checked.
                                    if (count1 == teamPersonBean.getData().get(i).getMilitaryTeamCadreVo().size()) {
                                        group.put("is_checked", "YES");
                                    } else {
                                        group.put("is_checked", "NO");

                                    }


                                    // Children and group are appended at the same index, which
                                    // keeps childItems and parentItems aligned with teamList.
                                    childItems.add(children);
                                    //父目录准备完成后添加到parent集合中
                                    parentItems.add(group);
                                }
                                // Passing the list through a HashSet drops repeats as far as
                                // PersonBean equality allows, for example a person who belongs to
                                // two selected teams; the original order is not kept.
                                Set<PersonBean> person = new HashSet<PersonBean>(personList);
                                personList = new ArrayList<PersonBean>(person);
                                // A new adapter is set only after all group and child maps exist,
                                // because it reads those lists directly.
                                adapter = new MyAdapter();
                                exListView.setAdapter(adapter);
                            } else {
                                exListView.setVisibility(View.GONE);
                                ll_none.setVisibility(View.VISIBLE);
                            }
                        } else {
                            exListView.setVisibility(View.GONE);
                            ll_none.setVisibility(View.VISIBLE);
                            ToastUtils.getInstance().toast("数据加载失败");
                        }


                    }
                }, new OkGoUtils.onErrorResult() {
                    @Override
                    public void onError(String error) {
                        if (isFinishing()) {
                            return;
                        }
                        // For a server-side error only the empty layout is shown, without a toast.
                        exListView.setVisibility(View.GONE);
                        ll_none.setVisibility(View.VISIBLE);
                    }
                }, new OkGoUtils.onErrorNetResult() {
                    @Override
                    public void onErrorNet() {
                        if (isFinishing()) {
                            return;
                        }
                        exListView.setVisibility(View.GONE);
                        ll_none.setVisibility(View.VISIBLE);
                        // On a network failure a retry layout is shown, and tapping it runs the
                        // whole request again.
                        showNetLayout(false, new OnErrorNetListener() {
                            @Override
                            public void onErrorNetClick() {
                                getPersonList();
                            }
                        });
                    }
                }, new OkGoUtils.onErrorTokenResult() {
                    @Override
                    public void onErrorToken() {
                        // A token error only checks for finishing; it changes no view here.
                        if (isFinishing()) {
                            return;
                        }

                    }
                });
    }

    /**
     * The back arrow closes the screen without setting a result; the title text sends the
     * selection back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishAty();
                break;
            case R.id.tv_title_text:
                // personList is deduplicated again because repeated checkbox clicks can add the
                // same person more than once.
                Set<PersonBean> person = new HashSet<PersonBean>(personList);
                List<PersonBean> personBeens = null;
                personBeens = new ArrayList<PersonBean>(person);
                Intent intent = new Intent();
                intent.putExtra("data", (Serializable) personBeens);
                // The caller reads the chosen people from the "data" extra of a result with code
                // 10001.
                setResult(10001, intent);
                finishAty();
                break;
            default:
                break;
        }
    }


    /**
     * Mutates the given list in place: it copies the elements into a HashSet, clears the list,
     * refills it from the set and returns the same list, so duplicates are gone and order is lost.
     */
    public static List removeDuplicate(List list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }


    // Container for parent rows - this allows the listview to be recycled
    private class ViewHolderParent {
        TextView groupText;
        CheckBox groupBox;
    }

    // Container for child rows - this allows the listview to be recycled
    private class ViewHolderChild {
        TextView childText;
        CheckBox childBox;
    }

    /**
     * Adapts parentItems and childItems to the ExpandableListView. Rows are drawn from the
     * "is_checked" flags, and checkbox clicks write back to those flags and to personList.
     */
    private class MyAdapter extends BaseExpandableListAdapter {
        /**
         * 选中人数的数量
         */
        private int count = 0;

        // Return a child view. You can load your custom layout here.
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // The ViewHolder stored as the view tag lets recycled rows skip findViewById.
            final ViewHolderChild childHolder;
            if (convertView == null) {
                childHolder = new ViewHolderChild();
                convertView = View.inflate(context, R.layout.listview_item, null);
                childHolder.childText = (TextView) convertView.findViewById(R.id.id_text);
                childHolder.childBox = (CheckBox) convertView.findViewById(R.id.id_checkbox);
                convertView.setTag(childHolder);

            } else {
                childHolder = (ViewHolderChild) convertView.getTag();
            }

            // The checkbox state is always reset from the stored flag because a recycled row may
            // still show another member's state.
            if (childItems.get(groupPosition).get(childPosition).get("is_checked").equalsIgnoreCase("YES")) {
                childHolder.childBox.setChecked(true);
                notifyDataSetChanged();

            } else {
                childHolder.childBox.setChecked(false);
                notifyDataSetChanged();
            }

            childHolder.childText.setText(childItems.get(groupPosition).get(childPosition).get("sub_category_name"));
            // The listener is replaced on every bind, so it always captures the group and child
            // positions of the row it is drawn for.
            childHolder.childBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (childHolder.childBox.isChecked()) { //if the user clicks (YES) on the child, then....
                        // count is a field shared by all rows, so it is reset before each recount;
                        // otherwise totals from earlier clicks would build up.
                        count = 0;
                        childItems.get(groupPosition).get(childPosition).put("is_checked", "YES"); //At position where the user has clicked, set "is_checked" value to YES

                        PersonBean personBean = new PersonBean();
                        // The member is found by the same positions in teamList, which only works
                        // while teamList and childItems stay aligned.
                        personBean.setId(String.valueOf(teamList.get(groupPosition).getMilitaryTeamCadreVo().get(childPosition).getUserId()));
                        personBean.setPersonName(String.valueOf(teamList.get(groupPosition).getMilitaryTeamCadreVo().get(childPosition).getPersonName()));
                        personBean.setLeader(teamList.get(groupPosition).getMilitaryTeamCadreVo().get(childPosition).getLeader());
                        personList.add(personBean);

                        notifyDataSetChanged();

                    } else { //if the user clicks (NO) on the child, then....
                        count = 0;
                        childItems.get(groupPosition).get(childPosition).put("is_checked", "NO");
                        // Unchecking removes every personList entry whose id equals this member's
                        // userId as a string.
                        if ((personList != null) && (!personList.isEmpty())) {
                            for (int i = 0; i < personList.size(); i++) {
                                if (personList.get(i).getId().equals(String.valueOf(teamList.get(groupPosition).getMilitaryTeamCadreVo().get(childPosition).getUserId()))) {
                                    personList.remove(personList.get(i));
                                }
                            }
                            // Rebuilding from a HashSet dedupes the remaining selection; the empty
                            // loop after it does nothing.
                            Set<PersonBean> person1 = new HashSet<PersonBean>(personList);
                            personList = new ArrayList<PersonBean>(person1);
                            for (int i = 0; i < personList.size(); i++) {
                            }

                        }

                        notifyDataSetChanged();

                    }
                    //统计本组已选中的子项数量，全部选中时父项也选中
                    for (int i = 0; i < childItems.get(groupPosition).size(); i++) {
                        if (childItems.get(groupPosition).get(i).get("is_checked").equalsIgnoreCase("YES")) {
                            count++;
                        }
                    }

                    // The group checkbox follows its children: it is checked only when every child
                    // flag is "YES". For example, after unchecking one of 4 members, count is 3 ≠
                    // 4, so the group flag becomes "NO".
                    if (count == childItems.get(groupPosition).size()) {
                        parentItems.get(groupPosition).put("is_checked", "YES");
                        notifyDataSetChanged();
                    } else {
                        parentItems.get(groupPosition).put("is_checked", "NO");
                        notifyDataSetChanged();
                    }

                }
            });

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children ignore list item clicks; selection changes only through the checkbox
            // listener.
            return false;
        }

        @Override
        public boolean hasStableIds() {
            // Positions are the only identity here, since getGroupId and getChildId both return 0.
            return false;
        }

        // Return a group view. You can load your custom layout here.
        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
            // Group rows recycle their views through the same tag pattern as child rows.
            final ViewHolderParent groupHolder;
            if (convertView == null) {
                groupHolder = new ViewHolderParent();
                convertView = View.inflate(context, R.layout.group_item, null);
                groupHolder.groupText = (TextView) convertView.findViewById(R.id.id_group_text);
                groupHolder.groupBox = (CheckBox) convertView.findViewById(R.id.id_group_checkbox);
                convertView.setTag(groupHolder);

            } else {
                groupHolder = (ViewHolderParent) convertView.getTag();
            }
            groupHolder.groupText.setText(parentItems.get(groupPosition).get("category_name"));


            // The group checkbox is redrawn from the stored flag each time, because the child
            // listener may have changed it.
            if (parentItems.get(groupPosition).get("is_checked").equalsIgnoreCase("YES")) { //when the group box is checked, set checkbox to YES
                groupHolder.groupBox.setChecked(true);
                notifyDataSetChanged();

            } else { //when the group box is unchecked, set checkbox to NO
                groupHolder.groupBox.setChecked(false);
                notifyDataSetChanged();
            }
            groupHolder.groupBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {


                    // isExpanded is the state when this row was bound, so a click toggles
                    // expansion first. A checked box then forces the group open; for example,
                    // checking an already expanded group collapses it and then expands it again.
                    if (isExpanded) {
                        exListView.collapseGroup(groupPosition);
                    } else {
                        exListView.expandGroup(groupPosition);
                    }

                    // Checking a group marks every child "YES" and adds a PersonBean for every
                    // member of that team.
                    if (groupHolder.groupBox.isChecked()) { //when the group box is checked, set checkbox to YES
                        exListView.expandGroup(groupPosition);
                        parentItems.get(groupPosition).put("is_checked", "YES");

                        for (int i = 0; i < childItems.get(groupPosition).size(); i++) { //for loop allows to set all the childBox values to YES
                            childItems.get(groupPosition).get(i).put("is_checked", "YES");
                        }
                        notifyDataSetChanged();//then after setting values, notifyDataSetChanged
                        // Members may already be in personList from earlier child clicks, so
                        // duplicates are expected here and removed just below.
                        for (int i = 0; i < teamList.get(groupPosition).getMilitaryTeamCadreVo().size(); i++) {
                            PersonBean personBean = new PersonBean();
                            personBean.setId(String.valueOf(teamList.get(groupPosition).getMilitaryTeamCadreVo().get(i).getUserId()));
                            personBean.setPersonName(String.valueOf(teamList.get(groupPosition).getMilitaryTeamCadreVo().get(i).getPersonName()));
                            personBean.setLeader(teamList.get(groupPosition).getMilitaryTeamCadreVo().get(i).getLeader());
                            personList.add(personBean);


                        }

                        // Deduping through a HashSet again, using PersonBean equality; the empty
                        // loop after it does nothing.
                        Set<PersonBean> person2 = new HashSet<PersonBean>(personList);
                        personList = new ArrayList<PersonBean>(person2);
                        for (int i = 0; i < personList.size(); i++) {
                        }


                    } else { //when the group box is unchecked, set checkbox to NO
                        parentItems.get(groupPosition).put("is_checked", "NO");
                        for (int i = 0; i < childItems.get(groupPosition).size(); i++) {
                            childItems.get(groupPosition).get(i).put("is_checked", "NO");
                        }
                        notifyDataSetChanged();


                        // Unchecking a group removes every member of that team from the selection,
                        // matched by userId.
                        if ((personList != null) && (!personList.isEmpty())) {
                            // 按userId移除本组成员
                            for (int j = 0; j < teamList.get(groupPosition).getMilitaryTeamCadreVo().size(); j++) {
                                String userId = String.valueOf(teamList.get(groupPosition).getMilitaryTeamCadreVo().get(j).getUserId());
                                // Iterating backwards lets remove(i) shift only entries that have
                                // already been checked, so no match is skipped.
                                for (int i = personList.size() - 1; i > -1; i--) {
                                    if (personList.get(i).getId().equals(userId)) {
                                        personList.remove(i);
                                    }
                                }
                            }
                        }


                        //if the group box is unchecked, then the childbox within the group is also unchecked
                    }

                    // Redraws the list so the child rows show the new flags.
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Child counts come straight from childItems, so a team without members has no child
            // rows.
            return childItems.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Returns null, so callers cannot get group data from the adapter; the views read
            // parentItems directly.
            return null;
        }

        @Override
        public int getGroupCount() {
            // The group count equals the number of group maps built while loading.
            return parentItems.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
            super.onGroupCollapsed(groupPosition);
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
            super.onGroupExpanded(groupPosition);
        }
    }
}
