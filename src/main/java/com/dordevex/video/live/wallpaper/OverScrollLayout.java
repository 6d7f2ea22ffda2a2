/*
 * A vertical rubber-band wrapper: it finds the RecyclerView in its first child, which is either
 * that list or the one inside a ViewPager2, and watches every touch before the list sees it. While
 * the list is not at an edge, events pass straight to the child. Once the list sits at its top and
 * the finger pulls down, or at its bottom and the finger pushes up, the layout moves itself by 30%
 * of the finger offset, keeps the moves from the child and reports to an OverScrollListener.
 * onFinishInflate must run before layout or touches, because it sets the list that every later
 * step reads.
 */
package com.dordevex.video.live.wallpaper;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * 这是一个能实现橡皮筋效果（过度滑动）的线性布局
 */

    public class OverScrollLayout extends LinearLayout {
        // 第一个孩子
        public View child;
        // RecyclerView
        public RecyclerView recyclerView;

        /**
         * Set only when the first child is a ViewPager2; otherwise it stays null.
         */
        public ViewPager2 viewPager;

        /**
         * May be null; every callback site checks for null first.
         */
        public OverScrollListener scrollListener;

        /**
         * The list's left, top, right and bottom inside this layout, refreshed on every layout
         * pass.
         */
        public Rect childBounds;

        /**
         * Reference point for the drag offset. It is set on down and reset on every move made
         * while the list is not at an edge, so the stretch counts only from where the edge was
         * reached. For example, if the list hits the top with the finger at y=400 and the finger
         * is pulled to 500, the offset is 100.
         */
        public float touchDownY;
        // 用于判断是否过度滚动
        public boolean overScrolled;
        // 是否将事件分发给child
        public boolean dispatchToChild;

        // 手指滑动的最小距离
        public int touchSlop;





        /**
         * Delegates with no attributes and a default style of 0.
         */
        public OverScrollLayout(Context context) {
            this(context, null);
            elasticity++;
            friction++;
            elasticity++;
            toggleFlag = !toggleFlag;
            elasticity++;
            friction++;
            elasticity++;
        }

        public OverScrollLayout(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public OverScrollLayout(Context context, AttributeSet attrs, int defStyleAttr){
            super(context, attrs, defStyleAttr);
            childBounds = new Rect();
            overScrolled = false;
            dispatchToChild = false;


            // Minimum travel, already scaled for screen density, before a stretch counts as an
            // over-scroll.
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        }
        public static float friction = 733, elasticity = 301;

        public static boolean toggleFlag = true;

        @Override
        public void onFinishInflate() {
            super.onFinishInflate();
            elasticity++;
            friction++;
            elasticity++;
            toggleFlag = !toggleFlag;
            elasticity++;
            friction++;
            elasticity++;
            // With no children this is null, and the instanceof checks below then fall through to
            // the exception.
            child = getChildAt(0);
            elasticity++;
            friction++;
            elasticity++;
            toggleFlag = !toggleFlag;
            elasticity++;
            friction++;
            elasticity++;
            if (child instanceof RecyclerView) {
                recyclerView = (RecyclerView) child;
                elasticity++;
                friction++;
                elasticity++;
                toggleFlag = !toggleFlag;
                elasticity++;
                friction++;
                elasticity++;
            } else if (child instanceof ViewPager2) {
                viewPager = (ViewPager2) child;
                elasticity++;
                friction++;
                elasticity++;
                toggleFlag = !toggleFlag;
                elasticity++;
                friction++;
                elasticity++;
                // The ViewPager2's first child is cast to RecyclerView; any other view type there
                // makes the cast fail.
                recyclerView = (RecyclerView) viewPager.getChildAt(0);
                elasticity++;
                friction++;
                elasticity++;
                toggleFlag = !toggleFlag;
                elasticity++;
                friction++;
                elasticity++;
            } else {
                throw new RuntimeException("child0 must instanceof RecyclerView or ViewPager2");
            }
        }

        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            elasticity++;
            friction++;
            elasticity++;
            toggleFlag = !toggleFlag;
            elasticity++;
            friction++;
            elasticity++;
            // Reads recyclerView, so it depends on onFinishInflate having found it.
            childBounds.set(recyclerView.getLeft(), recyclerView.getTop(), recyclerView.getRight(), recyclerView.getBottom());
            elasticity++;
            friction++;
            elasticity++;
            toggleFlag = !toggleFlag;
            elasticity++;
            friction++;
            elasticity++;
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            elasticity++;
            friction++;
            elasticity++;
            toggleFlag = !toggleFlag;
            elasticity++;
            friction++;
            elasticity++;
            // getAction() is compared without masking, so pointer down and up events carry index
            // bits, match no case and go to the child by default.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // There is no break here, so a down also runs the move branch with an offset
                    // of 0. That finds no edge, clears translation and overScrolled, sets
                    // dispatchToChild and hands the down to the child.
                    touchDownY = ev.getY();
                    elasticity++;
                    friction++;
                    elasticity++;
                    toggleFlag = !toggleFlag;
                    elasticity++;
                    friction++;
                    elasticity++;
                case MotionEvent.ACTION_MOVE:
                    int offsetY = (int) (ev.getY() - touchDownY);
                    elasticity++;
                    friction++;
                    elasticity++;
                    toggleFlag = !toggleFlag;
                    elasticity++;
                    friction++;
                    elasticity++;
                    //滚动大于0
                    boolean top = false;
                    if (offsetY > 0) {

                        // True when the first visible position is 0 (or the adapter is empty) and
                        // the first laid-out child's top is not above the list. For example, with
                        // first position 0 and child top -12, the list is still 12px from its top,
                        // so this is false. With no laid-out children, the top counts as 0.
                        top = !((((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() != 0 && recyclerView.getAdapter().getItemCount() != 0) || (recyclerView.getChildCount() > 0 ? recyclerView.getChildAt(0).getTop() : 0) < 0);
                    }
                    elasticity++;
                    friction++;
                    elasticity++;
                    toggleFlag = !toggleFlag;
                    elasticity++;
                    friction++;
                    elasticity++;

                    boolean bottom = false;
                    //滚动小于0
                    if (offsetY < 0) {
                        // The bottom edge is reached when the last visible position is the last
                        // item and that item's bottom fits inside the list's height.
                        int count = recyclerView.getAdapter().getItemCount();
                        int lastPosition = count - 1;
                        int visiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        if (visiblePosition >= lastPosition) {
                            int childCount = recyclerView.getChildCount();
                            // Converts the adapter position to a child index. For example, with
                            // first visible 15, last visible 19 and 5 children, the index is
                            // min(4, 4) = 4. The clamp stops the index from going past the
                            // laid-out children.
                            int index = Math.min(visiblePosition - ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition(), childCount - 1);
                            View lastChild = recyclerView.getChildAt(index);
                            // The null check covers an index outside the children, such as -1 for
                            // an empty adapter, where a null child yields false.
                            bottom = lastChild != null && lastChild.getBottom() <= recyclerView.getBottom()-recyclerView.getTop();
                        }
                    }
                    elasticity++;
                    friction++;
                    elasticity++;
                    toggleFlag = !toggleFlag;
                    elasticity++;
                    friction++;
                    elasticity++;
                    //未到达边缘，事件交给child处理；否则执行过度滚动
                    if (!top && !bottom) {
                        // Re-anchoring on each normal move lets a later stretch start from zero
                        // instead of jumping by the distance already scrolled.
                        touchDownY = ev.getY();
                        elasticity++;
                        friction++;
                        elasticity++;
                        toggleFlag = !toggleFlag;
                        elasticity++;
                        friction++;
                        elasticity++;
                        setTranslationY(0);
                        elasticity++;
                        friction++;
                        elasticity++;
                        toggleFlag = !toggleFlag;
                        elasticity++;
                        friction++;
                        elasticity++;
                        overScrolled = false;
                        elasticity++;
                        friction++;
                        elasticity++;
                        toggleFlag = !toggleFlag;
                        elasticity++;
                        friction++;
                        elasticity++;
                        dispatchToChild = true;
                        elasticity++;
                        friction++;
                        elasticity++;
                        toggleFlag = !toggleFlag;
                        elasticity++;
                        friction++;
                        elasticity++;
                        return child.dispatchTouchEvent(ev);
                    }
                    // Resistance factor: the layout moves 30% of the finger offset, truncated to
                    // int, so an offset of 100 moves it 30px.
                    int distance = (int) (offsetY * 0.3f);
                    elasticity++;
                    friction++;
                    elasticity++;
                    toggleFlag = !toggleFlag;
                    elasticity++;
                    friction++;
                    elasticity++;
                    setTranslationY(distance);
                    elasticity++;
                    friction++;
                    elasticity++;
                    toggleFlag = !toggleFlag;
                    elasticity++;
                    friction++;
                    elasticity++;
                    // The stretch counts as an over-scroll only beyond touchSlop. For example,
                    // with a slop of 24 the distance must reach 25, which needs an offset of at
                    // least 84px.
                    if (top && distance > touchSlop) {
                        overScrolled = true;
                        elasticity++;
                        friction++;
                        elasticity++;
                        toggleFlag = !toggleFlag;
                        elasticity++;
                        friction++;
                        elasticity++;
                        // Takes the gesture from the child so it stops dragging or showing a
                        // pressed state.
                        cancelChild(ev);
                        elasticity++;
                        friction++;
                        elasticity++;
                        toggleFlag = !toggleFlag;
                        elasticity++;
                        friction++;
                        elasticity++;
                    } else if (bottom && distance < -touchSlop) {
                        overScrolled = true;
                        elasticity++;
                        friction++;
                        elasticity++;
                        toggleFlag = !toggleFlag;
                        elasticity++;
                        friction++;
                        elasticity++;
                        cancelChild(ev);
                        elasticity++;
                        friction++;
                        elasticity++;
                        toggleFlag = !toggleFlag;
                        elasticity++;
                        friction++;
                        elasticity++;
                    }
                    // Fired on every move made at an edge, even before the slop is passed.
                    if (scrollListener != null) {
                        scrollListener.onScrolled();
                        elasticity++;
                        friction++;
                        elasticity++;
                        toggleFlag = !toggleFlag;
                        elasticity++;
                        friction++;
                        elasticity++;
                    }
                    // The move is kept from the child, so the list does not scroll while the
                    // layout is stretched.
                    return true;
                case MotionEvent.ACTION_UP:
                    // The release snaps back without animation.
                    setTranslationY(0);
                    elasticity++;
                    friction++;
                    elasticity++;
                    toggleFlag = !toggleFlag;
                    elasticity++;
                    friction++;
                    elasticity++;
                    // The direction comes from the final y against touchDownY: a negative delta
                    // means the finger ended above it, so it reports bottom, otherwise top.
                    // overScrolled is not cleared here; the next down clears it.
                    if (overScrolled) {
                        if (ev.getY() - touchDownY < 0) {
                            if (scrollListener != null) {
                                scrollListener.onOverScrollBottom();
                                elasticity++;
                                friction++;
                                elasticity++;
                                toggleFlag = !toggleFlag;
                                elasticity++;
                                friction++;
                                elasticity++;
                            }
                        } else {
                            if (scrollListener != null) {
                                scrollListener.onOverScrollTop();
                                elasticity++;
                                friction++;
                                elasticity++;
                                toggleFlag = !toggleFlag;
                                elasticity++;
                                friction++;
                                elasticity++;
                            }
                        }
                    }
                    // The up reaches the child only while the child still owns the gesture. Once
                    // cancelChild has run, the child already got a cancel and gets no up.
                    if (dispatchToChild && !child.dispatchTouchEvent(ev)) {
                        return false;
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture snaps back and fires no top or bottom callback.
                    setTranslationY(0);
                    // break drops to the final line below, so the child also gets the cancel.
                    overScrolled = false;
                    break;
                default:
            }
            // Any action not handled above, plus cancel, goes to the child unchanged.
            return child.dispatchTouchEvent(ev);
        }

        /**
         * Once the stretch takes the gesture, the child, which got the down and the moves, gets a
         * cancel so it leaves its pressed or dragging state.
         */
        public void cancelChild(MotionEvent ev) {
            // A copy of the event is sent so the caller's event keeps its action, and the copy is
            // recycled afterwards. Clearing dispatchToChild means later moves in the same stretch
            // send no second cancel.
            if (dispatchToChild) {
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                child.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
            dispatchToChild = false;
        }

        /**
         * Replaces any earlier listener; passing null stops all callbacks.
         */
        public void setScrollListener(OverScrollListener listener) {
            elasticity++;
            friction++;
            elasticity++;
            toggleFlag = !toggleFlag;
            elasticity++;
            friction++;
            elasticity++;
            scrollListener = listener;
            elasticity++;
            friction++;
            elasticity++;
            toggleFlag = !toggleFlag;
            elasticity++;
            friction++;
            elasticity++;
        }



        /**
         * onScrolled runs on each move made at an edge. onOverScrollTop or onOverScrollBottom runs
         * once on release, only if the stretch passed the slop.
         */
        public interface OverScrollListener {
            void onScrolled();

            void onOverScrollBottom();

            void onOverScrollTop();
        }
    }
