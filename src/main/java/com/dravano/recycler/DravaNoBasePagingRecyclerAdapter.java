/*
 * Adapts a list of items to a RecyclerView and, whenever the list is non-empty, adds one footer
 * row after the last item that shows a loading view or an end view from FooterCallbacks, chosen by
 * the end flag. Items are keyed by a long id. add and addAll append unseen ids and overwrite in
 * place on a repeated id, and a map from id to position is kept beside the list for lookups.
 * Subclasses create and bind the item rows and supply ids. When the last item is bound,
 * OnBottomReachedListener fires, so the caller can fetch the next page, add it, and call setEnd
 * once nothing is left.
 */
package com.dravano.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DravaNoBasePagingRecyclerAdapter<T> extends RecyclerView.Adapter implements PagerAdapter<T> {

	public static final int TYPE_FOOTER = 0;
	public static final int TYPE_ITEM   = 1;

	/**
	 * Guards items and locations during mutation; Java monitors are reentrant, so a method holding
	 * it can call another that locks it again, as insertAt does with updateLocationMap.
	 */
	private final Object lock = new Object();

    private Context context;
    private LayoutInflater inflater;
    private List<T> items;
    /**
     * Maps each item id to its index in items. It stays correct only while onGetItemId(p) returns
     * the same id as getItemId(items.get(p)), because the add paths key by the latter and
     * rebuildLocationMap keys by the former.
     */
    private Map<Long, Integer> locations;
    private boolean end;
    private OnBottomReachedListener onBottomReachedListener;
    private FooterCallbacks footerCallbacks;

    public DravaNoBasePagingRecyclerAdapter(Context context, Collection<? extends T> items, FooterCallbacks footerCallbacks) {
        this.context   = context;
        this.inflater  = LayoutInflater.from(context);
        this.items     = new ArrayList<>();
        this.locations = new HashMap<>();
        this.end       = false;
        // A null footerCallbacks falls back to the image footer defined below.
        if (footerCallbacks == null) {
        	this.footerCallbacks = new DefaultImageFooterCallbacks(context);
		} else{
            this.footerCallbacks = footerCallbacks;
		}
        // Runs while the object is still being constructed, so the subclass's getItemId is called
        // before any of the subclass's own fields are set.
        addAll(items);
    }

	public DravaNoBasePagingRecyclerAdapter(Context context, Collection<? extends T> items) {
		this(context, items, null);
	}

    public Context getContext() {
        return context;
    }

    public FooterCallbacks getFooterCallbacks() {
        return footerCallbacks;
    }

    /**
     * The footer row exists only when there are items, so with an empty list the flag is stored
     * without a refresh; the next bind of the footer reads it.
     */
    public void setEnd(boolean end) {
        if (this.end != end) {
            this.end = end;
            if (!items.isEmpty()) {
                notifyDataSetChanged();
            }
        }
    }

    public boolean isEnd() {
        return end;
    }

    @Override
    public int getItemCount() {
    	// An empty list shows nothing, not even the footer; otherwise the footer adds one row, so
    	// 3 items give 4 rows with the footer at position 3.
    	if (items.isEmpty()) {
    		return 0;
		}

        return items.size() + 1;
    }

    public void setOnBottomReachedListener(OnBottomReachedListener listener) {
        this.onBottomReachedListener = listener;
    }

	public boolean isEmpty() {
		return items.size() == 0;
	}

	@Override
    public int getItemViewType(int position) {
        // Position items.size() is the footer row; every lower position is an item.
        if (position == items.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent);
        } else {
            return onCreateItemViewHolder(parent, viewType);
        }
    }

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        return new DravaNoBasePagingRecyclerAdapter.GenericFooterViewHolder(inflater.inflate(R.layout.row_footer, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            onBindFooterViewHolder(viewHolder, position);
        } else {
            onBindItemViewHolder(viewHolder, position);
        }

        // Fires on binding the last real item, not the footer: with 5 items that is position 4. An
        // empty list gives size() - 1 = -1, which no position matches. It fires again each time
        // that row is rebound.
        if (position == items.size() - 1 && onBottomReachedListener != null) {
            onBottomReachedListener.onBottomReached(position);
        }
    }

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position);
    public void onBindFooterViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    	GenericFooterViewHolder holder = (GenericFooterViewHolder)viewHolder;
    	// Footer holders are recycled, so the previous footer view is removed before the current
    	// one is added.
    	holder.container.removeAllViews();

    	if (isEnd()) {
            holder.container.addView(detached(footerCallbacks.onEnd()));
		} else {
            holder.container.addView(detached(footerCallbacks.onLoading()));
		}
    }

    /**
     * A callback may return the same View every time, as DefaultTextFooterCallbacks does, and a
     * View can have only one parent, so it is taken out of whichever container held it before
     * being added to the new one.
     */
    private static View detached(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public T getItem(int position) {
    	if (position == items.size()) {
    		// The footer position has no item
    		return null;
		}
        return items.get(position);
    }

    public List<T> getItems() {
        return items;
    }
    
    /**
     * Reads the location map, so it needs no scan but is only as current as the map.
     */
    public T getItemById(Long id) {
    	Integer location = locations.get(id);
        if (location == null) {
			return null;
		}
        
    	return items.get(location);
    }

    public abstract long onGetItemId(int position);
    public abstract long getItemId(T item);
    
    @Override
    public long getItemId(int position) {
    	// Negative positions and the footer position both yield -1, so onGetItemId only ever sees
    	// valid item indexes.
    	if (position < 0 || position == items.size()) {
    		// We want to return a negative number if this is the footer
    		return -1;
		}
        return onGetItemId(position);
    }
    
    public int getItemPosition(long itemId) {
        Integer location = locations.get(itemId);
        if (location == null) {
			return -1;
		}
        return location;
    }

    public void removeItemAtPosition(int position) {
        // Every item after position shifts down by one, so the whole id map is rebuilt rather than
        // patched.
        items.remove(position);
        rebuildLocationMap();
        // Removing the only item also removes the footer row, which a single removal notice would
        // not report; a full refresh covers both.
        if (items.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
        }
    }

	public void removeItemWithId(long id) {
		synchronized (lock) {
			// Finds the position by a linear scan rather than through the location map.
			int pos = getPositionOfId(id);
			if (pos == -1) {
				// Item does not exist
				return;
			}
			removeItemAtPosition(pos);
		}
	}

	void rebuildLocationMap() {
		locations.clear();
		for (int position = 0; position < items.size(); position++) {
			locations.put(getItemId(position), position);
		}
	}

	public boolean containsId(Long id) {
		return locations.containsKey(id);
	}
    
    /**
     * Returns false for a null item or an id already present. Otherwise it shifts map entries at
     * or after index up by one before inserting: with {a:0, b:1, c:2}, inserting d at 1 gives b:2,
     * c:3 and d:1.
     */
    protected boolean insertAt(int index, T item) {
    	if (item == null) {
    		return false;
		}

        synchronized (lock) {
            long id = getItemId(item);
            Integer location = locations.get(id);
            if (location != null) {
                return false;
            }
            updateLocationMap(index);
            items.add(index, item);
            locations.put(id, index);
            notifyItemInserted(index);
        }

        return true;
	}

    void updateLocationMap(int index) {
        synchronized (lock) {
            for (Map.Entry<Long, Integer> entry : locations.entrySet()) {
                if (entry.getValue() >= index) {
                    int newIndex = entry.getValue() + 1;
                    entry.setValue(newIndex);
                }
            }
        }
    }
    
    /**
     * A repeated id replaces the stored item at its existing position and reports a change. A new
     * id is appended and reported as an insert at the end, which pushes the footer down one row.
     */
    @Override
    public void add(T item) {
    	if (item == null) {
    		return;
		}
    	
        synchronized (lock) {
            Long id = getItemId(item);
            Integer location = locations.get(id);
            if (location == null) {
                items.add(item);
                Integer pos = items.size() - 1;
                locations.put(id, pos);
                notifyItemInserted(pos);
            } else {
                items.set(location, item);
                notifyItemChanged(location);
            }
        }
    }
    
    /**
     * Applies the same per-item rule as add, sending one notification per item while the lock is
     * held.
     */
    @Override
    public void addAll(Collection<? extends T> items) {
    	if (items == null) {
    		return;
		}

        synchronized (lock) {
            for (T item : items) {
            	Long id         = getItemId(item);
                Integer location = locations.get(id);
                if (location == null) {
                    this.items.add(item);
                    Integer pos = this.items.size() - 1;
                    locations.put(id, pos);
                    notifyItemInserted(pos);
                } else {
                	this.items.set(location, item);
                    notifyItemChanged(location);
                }
            }
        }
    }

    public void replaceAllItems(List<? extends T> items, DiffUtil.Callback cb) {
        // The diff is computed before items is overwritten, so a cb that reads this adapter's list
        // still sees the old contents.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(cb);
        this.items.clear();
        this.items.addAll(items);

        // An empty list also drops the footer row, which the diff does not cover, so a full refresh is used.
        if (this.items.isEmpty()) {
            notifyDataSetChanged();
        } else {
            diffResult.dispatchUpdatesTo(DravaNoBasePagingRecyclerAdapter.this);
        }
        // Rebuilt from the new list after notifying, so ids of the old items no longer resolve.
        rebuildLocationMap();
    }

    @Override
    public void clear() {
        synchronized (lock) {
            // The notification is sent after the lock is released.
            locations.clear();
            items.clear();
        }
        notifyDataSetChanged();
    }
    
	/**
	 * Scans positions in order and returns the first whose id matches, or -1 when none does; the
	 * cost grows with the list size.
	 */
	public int getPositionOfId(long id) {
		int pos = 0;
		while (pos < items.size()) {
			if (id == getItemId(pos)) {
				return pos;
			}
			pos++;
		}
		return -1;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	@Override
	public int getFooterCount() {
		// Matches getItemCount: one footer row when there are items, none otherwise.
		return items.isEmpty() ? 0 : 1;
	}

	@Override
	public int getHeaderCount() {
		return 0;
	}

    public interface OnBottomReachedListener {
        void onBottomReached(int position);
    }

	public interface FooterCallbacks {
		public View onLoading();
		public View onEnd();
	}

	/**
	 * Inflates a new parentless View on each call: text while loading, an image at the end.
	 */
	class DefaultImageFooterCallbacks implements FooterCallbacks {
		Context context;

		public DefaultImageFooterCallbacks(Context context) {
			this.context = context;
		}

		@Override
		public View onLoading() {
			TextView footerView = (TextView)LayoutInflater.from(context).inflate(R.layout.row_footer_text, null, false);
			footerView.setText(R.string.footer_loading);
			return footerView;
		}

		@Override
		public View onEnd() {
			ImageView footerView = (ImageView)LayoutInflater.from(context).inflate(R.layout.row_footer_image, null, false);
			footerView.setImageResource(R.drawable.ic_footer_decoration);
			return footerView;
		}
	}

	/**
	 * Inflates one TextView up front and returns that same instance from both methods, changing
	 * only its text, which is why the footer binder detaches it before adding it again.
	 */
	public static class DefaultTextFooterCallbacks implements FooterCallbacks {
		TextView view;
		public DefaultTextFooterCallbacks(Context context) {
			view = (TextView)LayoutInflater.from(context).inflate(R.layout.row_footer_text, null, false);
		}

		@Override
		public View onLoading() {
			view.setText(R.string.footer_loading);
			return view;
		}

		@Override
		public View onEnd() {
			view.setText(R.string.footer_end);
			return view;
		}
	}

	/**
	 * The constructor casts itemView, so the root of row_footer must be a FrameLayout; footer
	 * views are placed inside it.
	 */
	public class GenericFooterViewHolder extends RecyclerView.ViewHolder {
		private FrameLayout container;

		public GenericFooterViewHolder(View itemView) {
			super(itemView);
			container = (FrameLayout)itemView;
		}

		public FrameLayout getContainer() {
			return container;
		}
	}
}
