/*
 * Adapts a SortedList, which keeps items ordered through a caller-supplied SortedList.Callback, to
 * a RecyclerView, and adds one footer row after the items whenever there are any. The footer shows
 * a loading view or an end view from FooterCallbacks, according to the end flag. init must run
 * before anything touches the items, since the SortedList is created there. add, addAll and clear
 * change it inside batched updates and send no item notifications of their own, so row changes
 * reach RecyclerView only through that callback.
 */
package com.dravano.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import java.util.Collection;

public abstract class DravaNoBaseSortedPagingRecyclerAdapter<T> extends RecyclerView.Adapter implements PagerAdapter<T> {

	public static final int TYPE_FOOTER = 0;
	public static final int TYPE_ITEM   = 1;

	/**
	 * Serialises the batched mutations of items.
	 */
	private final Object lock = new Object();

    private Context context;
    private LayoutInflater inflater;
    /**
     * Null until init runs, and getItemCount and the other accessors dereference it.
     */
    private SortedList<T> items;
    private boolean end;
    private FooterCallbacks footerCallbacks;

    public DravaNoBaseSortedPagingRecyclerAdapter(Context context, FooterCallbacks footerCallbacks) {
        this.context   = context;
        this.inflater  = LayoutInflater.from(context);
        this.end       = false;
        // A null footerCallbacks falls back to the image footer defined below.
        if (footerCallbacks == null) {
        	this.footerCallbacks = new DefaultImageFooterCallbacks(context);
		} else {
            this.footerCallbacks = footerCallbacks;
		}
    }

    /**
     * Replaces any existing list; items held by a previous one are dropped without a notification
     * from this method.
     */
    public void init(Class<T> klass, SortedList.Callback<T> sortedListCallback) {
		items = new SortedList<>(klass, sortedListCallback);
	}

	public Context getContext() {
        return context;
    }

    public FooterCallbacks getFooterCallbacks() {
        return footerCallbacks;
    }

    public void setEnd(boolean end) {
        // Only the footer row, at index items.size(), changes: with 10 items, row 10 is rebound.
        // With no items there is no footer to update.
        if (this.end != end) {
            this.end = end;
            if (items.size() != 0) {
                notifyItemChanged(items.size());
            }
        }
    }

    public boolean isEnd() {
        return end;
    }

    @Override
    public int getItemCount() {
    	// With items present, one extra row follows them for the footer.
    	if (items.size() == 0) {
    		return 0;
		}

        return items.size() + 1;
    }

	@Override
    public int getItemViewType(int position) {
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
        return new DravaNoBaseSortedPagingRecyclerAdapter.GenericFooterViewHolder(inflater.inflate(R.layout.row_footer, parent, false));
    }

    /**
     * Only dispatches by row type; no listener runs on binding.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            onBindFooterViewHolder(viewHolder, position);
        } else {
            onBindItemViewHolder(viewHolder, position);
        }
    }

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position);
    public void onBindFooterViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    	GenericFooterViewHolder holder = (GenericFooterViewHolder)viewHolder;
    	// Recycled footer holders still hold the previous footer view, so it is removed first.
    	holder.container.removeAllViews();

    	if (isEnd()) {
            holder.container.addView(detached(footerCallbacks.onEnd()));
		} else {
            holder.container.addView(detached(footerCallbacks.onLoading()));
		}
    }

    /**
     * DefaultTextFooterCallbacks returns one shared TextView, which must leave its old parent
     * before it can be added to another container.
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

    public abstract long onGetItemId(int position);

    @Override
    public long getItemId(int position) {
    	// The footer row and negative positions report -1, so only item positions reach
    	// onGetItemId.
    	if (position < 0 || position == items.size()) {
    		// We want to return a negative number if this is the footer
    		return -1;
		}
        return onGetItemId(position);
    }
    
    @Override
    public void add(T item) {
    	if (item == null) {
    		return;
		}
    	
        synchronized (lock) {
        	// Batching makes SortedList hold and merge callback events until endBatchedUpdates.
        	items.beginBatchedUpdates();
        	items.add(item);
        	items.endBatchedUpdates();
        }
    }
    
    @Override
    public void addAll(Collection<? extends T> items) {
    	if (items == null) {
    		return;
		}

        synchronized (lock) {
        	// The whole collection is inserted under one batch, so the callback sees merged events
        	// instead of one per item.
        	this.items.beginBatchedUpdates();
            for (T item: items) {
                this.items.add(item);
            }
            this.items.endBatchedUpdates();
        }
    }

    @Override
    public void clear() {
        synchronized (lock) {
        	items.beginBatchedUpdates();
        	// Removes from the end one item at a time inside the batch; each removal is at the
        	// last index, so no other index shifts.
        	while (items.size() > 0) {
        		items.removeItemAt(items.size() - 1);
			}
			items.endBatchedUpdates();
        }
    }

	public boolean isEmpty() {
		return items.size() == 0;
	}
	
	public LayoutInflater getInflater() {
		return inflater;
	}

	@Override
	public int getFooterCount() {
        // One footer row when the list has items, none when it is empty, matching getItemCount.
        return items.size() == 0 ? 0 : 1;
    }

	@Override
	public int getHeaderCount() {
		return 0;
	}

	public interface FooterCallbacks {
		public View onLoading();
		public View onEnd();
	}

	/**
	 * Creates a new View per call: text while loading, an image at the end.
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
	 * Holds a single TextView reused by both methods, which change only its text.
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
	 * The cast in the constructor requires the root of row_footer to be a FrameLayout.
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
