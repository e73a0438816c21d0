/*
 * Feeds an expandable list with a single group, titled by title, whose rows are the strings kept
 * in the map under that same title. Other keys of the map are never shown. Views are reused
 * through convertView, and neither group nor rows can be selected.
 */
package com.ue.projects.radiomarca.holders.programa_detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ue.projects.radiomarca.R;

import java.util.List;
import java.util.Map;

/**
 * Expandable list of a programme's broadcast times: one group, titled, whose rows are the times
 * kept under that title.
 */
public class HorariosListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final String title;
    private final Map<String, List<String>> horarios;

    public HorariosListAdapter(Context context, String title, Map<String, List<String>> horarios) {
        this.context = context;
        this.title = title;
        this.horarios = horarios;
    }

    @Override
    public int getGroupCount() {
        // Always one group, whatever the map holds.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Looks up only the title's key: a missing key or a null list gives no rows.
        List<String> rows = horarios.get(title);
        return rows != null ? rows.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return title;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Row i is element i of the title's list, read each time, so later changes to that list
        // show on the next redraw.
        return horarios.get(title).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions; hasStableIds returning false tells the list not to rely on them.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates only when there is no view to reuse; the title is set every time either way.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.horario_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.horarios_title)).setText(title);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A reused row view is given the new time text, so no old text stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.horario_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text_horario)).setText((String) getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows only display times and do not react to a tap.
        return false;
    }
}
