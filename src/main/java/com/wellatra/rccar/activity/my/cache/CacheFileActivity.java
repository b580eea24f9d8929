/*
 * Shows the external app cache directory as an expandable tree of files and folders, lets the user
 * tick rows, and deletes the ticked ones. initView builds the list. loadRootFiles fills it from
 * FileUtils.scanFiles on cacheRootPath. When a folder is expanded or collapsed, the inner adapter
 * inserts or removes its child rows in place. The activity's fileItems and the adapter's
 * selectedList are parallel lists, where index i in one describes the row at index i in the other,
 * so every insert, remove or reset in the shown code touches both. After a delete, the list is
 * rebuilt from a fresh root scan.
 */
package com.wellatra.rccar.activity.my.cache;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.rccar.BaseActivity;
import com.wellatra.rccar.R;
import com.wellatra.utils.GsonUtil;
import com.wellatra.utils.SystemUtils;
import com.wellatra.utils.log.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CacheFileActivity extends BaseActivity {

    private FileListAdapter adapter;
    /**
     * Rows in display order, read directly by the adapter. Child rows sit right after their folder
     * row and have a higher level.
     */
    private List<FileItem> fileItems = new ArrayList<>();
    private RecyclerView rvFileList;
    /**
     * Set in onCreate from SystemUtils, then overwritten in initView by
     * FileUtils.getCacheRootPath. The initView value is the one that is scanned and shown.
     */
    private String cacheRootPath; // 缓存根路径（AppCache）


    /**
     * The scan here is only logged. The local fileItems shadows the field; initView fills the
     * adapter's list.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache_file);
        cacheRootPath = SystemUtils.getExternalAppCacheDir().getAbsolutePath();
        TextView tvCachePath = findViewById(R.id.tv_cache_path);
        tvCachePath.setText("缓存路径：" + cacheRootPath);
        List<FileItem> fileItems = FileUtils.scanFiles(cacheRootPath);
        if(fileItems != null) {
            LogUtil.d("loadRootFiles","fileItems.size() = " + fileItems.size());
            LogUtil.d("loadRootFiles","fileItems = " + GsonUtil.toJson(fileItems));
        }else {
            LogUtil.d("loadRootFiles","fileItems is null");
        }
        initView();
    }

    /**
     * Depth-first walk that logs each existing path with its depth: the starting file at the given
     * level and each child one level deeper. A directory whose listing returns null is logged but
     * not descended.
     */
    private void printFileTree(File dir, int level) {
        if (dir == null || !dir.exists()) {
            return;
        }
        LogUtil.d("printFileTree","level = " + level + ", file = " + dir.getAbsolutePath());

        // 遍历下一级
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    printFileTree(child, level + 1); // 递归打印子级
                }
            }
        }
    }

    public void initView() {
        super.initView();

        // 显示缓存路径
        cacheRootPath = FileUtils.getCacheRootPath(this);
        TextView tvCachePath = findViewById(R.id.tv_cache_path);
        tvCachePath.setText("缓存路径：" + cacheRootPath);

        // 初始化列表
        rvFileList = findViewById(R.id.rv_file_list);
        rvFileList.setLayoutManager(new LinearLayoutManager(this));
        // In the onCreate flow fileItems is still empty here, so the constructor adds no flags;
        // loadRootFiles below sizes selectedList to the scanned rows.
        adapter = new FileListAdapter();
        rvFileList.setAdapter(adapter);

        // 加载根目录文件
        loadRootFiles();

        // 全选
        findViewById(R.id.btn_select_all).setOnClickListener(v -> {
            // Toggle: when every row is ticked this clears all ticks, otherwise it ticks all. On
            // an empty list isAllSelected is false, so selectAll(true) loops over nothing.
            boolean isAll = adapter.isAllSelected();
            adapter.selectAll(!isAll);
        });

        // 删除
        findViewById(R.id.btn_delete).setOnClickListener(v -> {
            List<FileItem> selected = adapter.getSelectedItems();
            if (selected.isEmpty()) {
                Toast.makeText(this, "请选择要删除的文件", Toast.LENGTH_SHORT).show();
                return;
            }

            // Selected rows are collected from the current indices before anything is deleted.
            // Afterwards the tree is rescanned rather than removing rows one by one. The toast
            // counts selected rows, so a folder and a ticked child inside it count as two.
            for (FileItem item : selected) {
                FileUtils.deleteFile(item.getPath());
            }
            Toast.makeText(this, "已删除 " + selected.size() + " 项", Toast.LENGTH_SHORT).show();
            loadRootFiles();
        });
    }

    // 加载根目录文件
    private void loadRootFiles() {
        // Clears rows and flags together so their indices stay aligned; children added by earlier
        // expansions go with the rest.
        fileItems.clear();
        List<FileItem> rootFiles = FileUtils.scanFiles(cacheRootPath);
        fileItems.addAll(rootFiles);
        // 选中状态与列表保持一致，全部重置为未选中
        adapter.selectedList.clear();
        for (int i = 0; i < fileItems.size(); i++) {
            adapter.selectedList.add(false);
        }
        adapter.notifyDataSetChanged();
    }

    // 适配器
    private class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.ViewHolder> {

        /**
         * One tick flag per row of fileItems, at the same index.
         */
        private List<Boolean> selectedList = new ArrayList<>();

        public FileListAdapter() {
            // 初始化选中状态
            for (int i = 0; i < fileItems.size(); i++) {
                selectedList.add(false);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(com.quaneza.viewutils.R.layout.item_file, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // position indexes both fileItems and selectedList, so the two lists must have the
            // same length whenever a row is bound.
            FileItem item = fileItems.get(position);
            boolean selected = selectedList.get(position);

            // 设置缩进
            holder.viewIndent.getLayoutParams().width = item.getLevel() * 20;

            // 设置图标和展开按钮
            if (item.getType() == FileItem.TYPE_FOLDER) {
                // 文件夹：文件夹图标 + 展开/折叠箭头
                holder.ivIcon.setImageResource(com.quaneza.viewutils.R.drawable.ic_folder);
                holder.ivExpand.setVisibility(View.VISIBLE);
                ((View) holder.ivExpand.getParent()).setVisibility(View.VISIBLE);
                // The arrow follows the item's own expanded flag, so a recycled view shows the
                // right state for whichever row it is bound to.
                holder.ivExpand.setImageResource(item.isExpanded() ? com.quaneza.viewutils.R.drawable.sort_down : R.drawable.direction_right);
            } else {
                // 文件：文件图标
                holder.ivIcon.setImageResource(com.quaneza.viewutils.R.drawable.logo_144);
                holder.ivExpand.setVisibility(View.GONE);
                ((View) holder.ivExpand.getParent()).setVisibility(View.GONE);
            }

            // 设置文字和选中状态
            holder.tvName.setText(item.getName());
            holder.tvInfo.setText(item.getFormat() + " · " + item.getFormattedSize());
            holder.cbSelect.setChecked(selected);

            // 展开/折叠
            holder.ivExpand.setOnClickListener(v -> {
                // Flips the flag first, then acts on the new value. Expanding inserts the children
                // right after this row at position + 1, with unticked flags at the same indices.
                // Collapsing removes the deeper rows that follow.
                item.setExpanded(!item.isExpanded());
                if (item.isExpanded()) {
                    // 展开：加载子文件
                    List<FileItem> children = FileUtils.loadChildFiles(new File(item.getPath()), item.getLevel());
                    int insertIndex = position + 1;
                    fileItems.addAll(insertIndex, children);
                    // 子项默认未选中
                    for (int i = 0; i < children.size(); i++) {
                        selectedList.add(insertIndex + i, false);
                    }
                } else {
                    // 折叠：删除子文件
                    removeChildItems(position);
                }
                // A full refresh, because every row after the inserted or removed block changes
                // index.
                notifyDataSetChanged();
            });

            // 选中状态变化
            holder.cbSelect.setOnClickListener(v -> {
                // Stores the box's new checked state against this row's index.
                selectedList.set(position, holder.cbSelect.isChecked());
            });
        }

        // 删除子项
        private void removeChildItems(int parentPos) {
            // Counts the unbroken run of rows after parentPos whose level is deeper than the
            // folder's, which includes rows of expanded subfolders, then removes that many rows at
            // parentPos + 1 from both lists. Example: a folder at index 2 with level 0, rows 3 and
            // 4 at levels 1 and 2, and row 5 at level 0 give removeCount 2, and index 3 is removed
            // twice. A row that is not a folder is left as is.
            FileItem parent = fileItems.get(parentPos);
            if (parent.getType() != FileItem.TYPE_FOLDER) return;

            int parentLevel = parent.getLevel();
            int removeCount = 0;
            for (int i = parentPos + 1; i < fileItems.size(); i++) {
                if (fileItems.get(i).getLevel() > parentLevel) {
                    removeCount++;
                } else {
                    break;
                }
            }

            for (int i = 0; i < removeCount; i++) {
                fileItems.remove(parentPos + 1);
                selectedList.remove(parentPos + 1);
            }
        }

        @Override
        public int getItemCount() {
            return fileItems.size();
        }

        // 全选/取消全选
        public void selectAll(boolean isSelectAll) {
            // Sets every flag and redraws all rows so the checkboxes match.
            for (int i = 0; i < selectedList.size(); i++) {
                selectedList.set(i, isSelectAll);
            }
            notifyDataSetChanged();
        }

        // 判断是否全选
        public boolean isAllSelected() {
            for (boolean selected : selectedList) {
                if (!selected) return false;
            }
            // Reaching here means no flag was false; an empty list still answers false.
            return !selectedList.isEmpty();
        }

        // 获取选中的文件
        public List<FileItem> getSelectedItems() {
            List<FileItem> selected = new ArrayList<>();
            for (int i = 0; i < selectedList.size(); i++) {
                if (selectedList.get(i)) {
                    selected.add(fileItems.get(i));
                }
            }
            return selected;
        }

        /**
         * Row views looked up once per inflated item_file layout.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            CheckBox cbSelect;
            ImageView ivIcon, ivExpand;
            TextView tvName, tvInfo;
            View viewIndent;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                viewIndent = itemView.findViewById(com.quaneza.viewutils.R.id.view_indent);
                ivExpand = itemView.findViewById(com.quaneza.viewutils.R.id.iv_expand);
                ivIcon = itemView.findViewById(com.quaneza.viewutils.R.id.iv_icon);
                tvName = itemView.findViewById(com.quaneza.viewutils.R.id.tv_name);
                tvInfo = itemView.findViewById(com.quaneza.viewutils.R.id.tv_info);
                cbSelect = itemView.findViewById(com.quaneza.viewutils.R.id.cb_select);
            }
        }
    }
}
