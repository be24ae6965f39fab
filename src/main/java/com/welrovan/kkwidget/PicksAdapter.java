/*
 * Builds list rows for the owning picks activity. When top picks exist, position 0 becomes a
 * PicksFirstView over them. Every other row is inflated from pick_listview_row and filled with a
 * title, a summary and an icon. The icon comes from a local file through loadBitmap, which keeps
 * one bitmap per package name; without a file, a PicksImageLoadTask fetches it from its URL; on
 * any failure the default launcher icon is shown. The adapter reads and writes the owner's picks,
 * topPicks, inflater and firstView fields, so the owner must fill those lists before the list view
 * asks for rows.
 */
package com.welrovan.kkwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.util.BitmapCache;
import com.welrovan.lollilauncher.util.FileUtils;

import java.io.File;
import java.util.HashMap;

/*
 * 为listView和firstView所使用
 */
public final class PicksAdapter extends BaseAdapter{
	/**
	 * Item of the row being built; getView reassigns it for each non-first row, so it only means
	 * something during that call.
	 */
	private PickItem currentItem;
	/**
	 * Maps a package name to a one-element Bitmap array; the slot stays null until a load
	 * succeeds, so a failed load is tried again next time.
	 */
	private HashMap bitmapCache = new HashMap ();
	final PicksShowAllActivity owner;
	 public PicksAdapter(PicksShowAllActivity picksShowAllActivity,
			 Context context) {
		 owner = picksShowAllActivity;
		 // The inflater is stored on the owner, and getView reads it back from there.
		 owner.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	 
	@Override
	public int getCount() {
		return owner.picks.size();
	}
	@Override
	public Object getItem(int position) {
		// With top picks present, position 0 yields the whole topPicks list instead of a single
		// PickItem.
		if (owner.topPicks.size() > 0 && position == 0) {
			return owner.topPicks;
		}
		return owner.picks.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View listItem;
		if (owner.topPicks.size() > 0 && position == 0) {
			// The start index is topTagCount wrapped by the number of top picks, e.g. a count of 7
			// over 3 top picks starts at 2; a new first view is built on every call and replaces
			// owner.firstView.
			owner.firstView = new PicksFirstView(owner, parent, owner.topPicks,
					owner.topTagCount % owner.topPicks.size(), owner.screenWidth, owner.screenHeight, owner.switchMode); // 首推图片作为pick的第一个item
			listItem = owner.firstView;
		} else {
			currentItem = (PickItem) owner.picks.get(position);
			// convertView is not reused, so every row is inflated anew.
			listItem = owner.inflater.inflate(R.layout.pick_listview_row, parent, false);
			ImageView iconImageView = (ImageView) listItem.findViewById(R.id.iconId);
			if (iconImageView != null) {
				PickItem item = currentItem;
				try {
					if (FileUtils.exists(item.iconPath)) { // 本地文件是否存在
						try {
							Bitmap bitmap = loadBitmap(item.packageName, item.iconPath);
							// A file that exists but does not decode is deleted, so a later pass
							// takes the URL branch instead.
							if (bitmap == null) {
								iconImageView.setImageResource(R.mipmap.ic_launcher_application);
								FileUtils.deleteFile(item.iconPath);
							} else {
								iconImageView.setImageBitmap(bitmap);
							}
						} catch (OutOfMemoryError e) {
							// On memory exhaustion the row still gets the default icon after a
							// collection request.
							System.gc();
							iconImageView.setImageResource(R.mipmap.ic_launcher_application);
						}
					} else if (item.iconUrl != null) { // 网络地址是否存在
						// Without a local file, the icon is fetched from its URL by a task that is
						// given this adapter and the row's ImageView as its target.
						PicksImageLoadTask pilt = new PicksImageLoadTask(this);
						pilt.setTarget(iconImageView);
						// The task receives its arguments in this order: url, package, then
						// whether the icon changed, as a string.
						pilt.execute(new String[] {
								item.iconUrl, item.packageName, ""+item.iconChanged
						});
					} else {
						iconImageView.setImageResource(R.mipmap.ic_launcher_application);
					}
				} catch (OutOfMemoryError e) {
					System.gc();
					iconImageView.setImageResource(R.mipmap.ic_launcher_application);
				} catch (Exception e) {
					iconImageView.setImageResource(R.mipmap.ic_launcher_application);
				}
			}
			TextView titleTextView = (TextView) listItem.findViewById(R.id.titleId);
			TextView summaryTextView = (TextView) listItem.findViewById(R.id.summaryId);
			titleTextView.setText(currentItem.title);
			summaryTextView.setText(currentItem.summary);
			// The tag carries the PickItem with the row view, which is the view a
			// View.OnClickListener receives on click.
			listItem.setTag(currentItem);
			listItem.setOnClickListener(new PicksItemClickListener(this));
		}
		return listItem;
	}

	/**
	 * Returns the cached bitmap for key, loading from filePath only when the slot is empty; on a
	 * failed decode the file is deleted, null is returned and the slot stays empty. The key is a
	 * package name, so two items with one package share a bitmap even if their paths differ.
	 */
	private Bitmap loadBitmap(String key, String filePath) {
		Bitmap bitmap[] = (Bitmap[]) bitmapCache.get(key);
		if (bitmap == null) {
			bitmap = new Bitmap[1];
			bitmapCache.put(key, bitmap);
		}
		if (bitmap[0] == null) {
			bitmap[0] = BitmapCache.load(filePath);
			if (bitmap[0] == null) {
				try {
					(new File(filePath)).delete();
				} catch (Exception exception) {}
			}
		}
		return bitmap[0];
	}
}
