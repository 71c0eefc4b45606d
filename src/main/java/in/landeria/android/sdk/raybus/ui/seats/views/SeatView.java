/*
 * Draws one seat of a bus seat map and turns taps on it into selection changes reported to a
 * SeatSelectionListener. The constructor scales the base seat size by screen density. setTag
 * stores the Seat and calls init, which inflates the layout, sizes the image and picks a drawable
 * from the seat's shape, ladies flag and availability. A tap on an available seat calls
 * setSelected with the opposite state; that enforces the seat limit and then calls click to
 * animate, swap the drawable, flip isSelected and notify the listener. MAX_SEATS and SELF_INV are
 * static, so every SeatView shares one count and mode.
 */
package in.landeria.android.sdk.raybus.ui.seats.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.landeria.android.sdk.raybus.R;
import in.landeria.android.sdk.raybus.network.seatseller.model.Seat;
import in.landeria.android.sdk.raybus.utils.Utils;

public class SeatView extends LinearLayout implements View.OnClickListener {

    /**
     * Seats still selectable across all seat views. Each selection lowers it and each deselection
     * raises it unless SELF_INV is set. Starting at 6, six selections bring it to 0, and a seventh
     * without a deselection goes to onMaxSeatLimitExceeded instead.
     */
    public static int MAX_SEATS = 6; // TO DECIDE MAX SEATS CAN BOOK AT A TIME
    /**
     * When true, selecting and deselecting skip the MAX_SEATS check and count.
     */
    public static boolean SELF_INV = false;

    /**
     * Passed unchanged to onSeatSelected; nothing in this class sets it.
     */
    public boolean IS_RESERVED = false;
    public Seat seat;
    public ImageView mSeatImg;
    public TextView mSeatName;
    public SeatSelectionListener seatSelectionListener;
    public FrameLayout mBackground;

    /**
     * Base size per unit of seat length or width. Field initializers run before the constructor
     * body, so setSeatParams always scales from 50.
     */
    public int SEAT_HEIGHT = 50;
    public int SEAT_WIDTH = 50;
    public boolean isSelected = false;

    /**
     * pFull true keeps full-size seats; false shrinks them to 60% in setSeatParams.
     */
    public SeatView(Context context, boolean pFull) {
        super(context);
        setSeatParams(context, pFull);
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Deselecting returns a seat to MAX_SEATS (unless SELF_INV), shows the available drawable,
     * then calls click. Selecting with SELF_INV skips the limit. Otherwise a seat is taken only if
     * MAX_SEATS is at least 1; if not, the listener is told and nothing changes. click then flips
     * isSelected from its own current value, not from pSelected.
     */
    public void setSelected(boolean pSelected) {

        if (!pSelected) {
            if (!SELF_INV) {
                MAX_SEATS++;
            }

            // The shape tests run in this order throughout the class. A 1x1 seat is a seat, and
            // any length above 1 is a vertical sleeper, even when the width is also above 1. Any
            // width above 1 is a horizontal sleeper. Other sizes match no branch and keep their
            // current drawable.
            if (seat.getLength() == 1 && seat.getWidth() == 1) {
                if (seat.isLadiesSeat()) {
                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.lad_seat_avl));
                } else {
                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.seat_avl));
                }
            } else if (seat.getLength() > 1) {
                if (seat.isLadiesSeat()) {
                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.lad_sleeper_avl));
                } else {
                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.sleeper_avl));
                }
            } else if (seat.getWidth() > 1) {
                if (seat.isLadiesSeat()) {
                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.sleeper_hz_lad_avl));
                } else {
                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.sleeper_hz_avl));
                }
            }
            click();
        } else {
            if (SELF_INV) {
                if (seat.getLength() == 1 && seat.getWidth() == 1) {
                    if (seat.isLadiesSeat()) {
                        mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.seat_selected));
                    } else {
                        mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.seat_selected));
                    }
                } else if (seat.getLength() > 1) {
                    if (seat.isLadiesSeat()) {
                        mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.lad_sleeper_selected));
                    } else {
                        mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.sleeper_selected));
                    }
                } else if (seat.getWidth() > 1) {
                    if (seat.isLadiesSeat()) {
                        mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.sleeper_hz_lad_selected));
                    } else {
                        mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.sleeper_hz_selected));
                    }
                }
                click();
            } else {
                if (MAX_SEATS >= 1) {
                    if (seat.getLength() == 1 && seat.getWidth() == 1) {
                        if (seat.isLadiesSeat()) {
                            mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.lad_seat_selected));
                        } else {
                            mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.seat_selected));
                        }
                    } else if (seat.getLength() > 1) {
                        if (seat.isLadiesSeat()) {
                            mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.lad_sleeper_selected));
                        } else {
                            mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.sleeper_selected));
                        }

                    } else if (seat.getWidth() > 1) {
                        if (seat.isLadiesSeat()) {
                            mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.sleeper_hz_lad_selected));
                        } else {
                            mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.sleeper_hz_selected));
                        }
                    }
                    // The count drops only after an accepted selection, so a refused tap leaves it
                    // unchanged.
                    MAX_SEATS--;
                    click();
                } else {
                    // Neither the drawable nor MAX_SEATS changes here; the listener decides how to
                    // tell the user.
                    seatSelectionListener.onMaxSeatLimitExceeded();
                }
            }
        }

    }


    public void setSeatSelectionListener(SeatSelectionListener seatSelectionListener) {
        this.seatSelectionListener = seatSelectionListener;
    }

    public Seat getSeat() {
        return seat;
    }

    public void setSeat(Seat seat) {
        this.seat = seat;
    }


    /**
     * Example: with density 2.0, 50 becomes 100 for a full seat and 0.6*100 = 60 otherwise. The
     * int cast truncates, so density 1.5 gives 75 and 45.
     */
    public final void setSeatParams(Context ctx, boolean pFull) {
        if (pFull) {
            SEAT_WIDTH = (int) ((float) SEAT_WIDTH * ctx.getResources().getDisplayMetrics().density);
            SEAT_HEIGHT = (int) ((float) SEAT_HEIGHT * ctx.getResources().getDisplayMetrics().density);
        } else {
            SEAT_WIDTH = (int) (0.6 * ((float) SEAT_WIDTH * ctx.getResources().getDisplayMetrics().density));
            SEAT_HEIGHT = (int) (0.6 * ((float) SEAT_HEIGHT * ctx.getResources().getDisplayMetrics().density));
        }

    }

    /**
     * The tag must be a Seat, because it is cast and stored. init runs on every call, so the view
     * is built here rather than in the constructor.
     */
    @Override
    public void setTag(Object pTag) {
        super.setTag(pTag);
        this.seat = (Seat) pTag;
        init();
    }

    @Override
    public Object getTag() {
        return super.getTag();
    }

    /**
     * Needs seat to be set first. The click listener goes on mBackground, so taps reach onClick
     * only after init has run.
     */
    public final void init() {
        Utils.getDensity(getContext());
        inflate(getContext(), R.layout.seat_view, this);
        mSeatImg = (ImageView) findViewById(R.id.img_seat);
        mSeatName = (TextView) findViewById(R.id.txt_seat_number);
        mBackground = (FrameLayout) findViewById(R.id.seat_background);

        mSeatName.setText(getFormattedSeatName(this.seat.getName()));

        ViewGroup.LayoutParams layoutParams = mSeatImg.getLayoutParams();
        // Example: SEAT_HEIGHT 100 and a seat of length 2 give a 200 px tall image.
        layoutParams.height = SEAT_HEIGHT * seat.getLength();
        layoutParams.width = SEAT_WIDTH * seat.getWidth();

        if (isSelected) {
            if (seat.getLength() == 1 && seat.getWidth() == 1) {
                if (seat.isLadiesSeat()) {
                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.lad_seat_selected));
                } else {
                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.seat_selected));
                }

            } else if (seat.getLength() > 1) {
                if (seat.isLadiesSeat()) {
                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.lad_sleeper_selected));
                } else {
                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.sleeper_selected));
                }

            } else if (seat.getWidth() > 1) {
                if (seat.isLadiesSeat()) {
                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.sleeper_hz_lad_selected));
                } else {
                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.sleeper_hz_selected));
                }

            }
        }

        // Exactly one of this block and the next always runs, with the same shape tests as above.
        // For those shapes, the drawable chosen for isSelected is replaced by the available or
        // booked one.
        if (this.seat.isAvailable()) {
            if (seat.getLength() == 1 && seat.getWidth() == 1) {
                if (seat.isLadiesSeat()) {

                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.lad_seat_avl));
                } else {

                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.seat_avl));
                }

            } else if (seat.getLength() > 1) {
                if (seat.isLadiesSeat()) {
                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.lad_sleeper_avl));
                } else {
                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.sleeper_avl));
                }
            } else if (seat.getWidth() > 1) {
                if (seat.isLadiesSeat()) {
                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.sleeper_hz_lad_avl));
                } else {
                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.sleeper_hz_avl));
                }
            }
        }

        if (!this.seat.isAvailable()) {

            if (seat.getLength() == 1 && seat.getWidth() == 1) {

                if (seat.isLadiesSeat()) {
                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.lad_seat_bkd));
                } else {
                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.seat_bkd));
                }

            } else if (seat.getLength() > 1) {
                if (seat.isLadiesSeat()) {

                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.lad_sleeper_bkd));
                } else {
                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.sleeper_bkd));
                }
            } else if (seat.getWidth() > 1) {
                if (seat.isLadiesSeat()) {
                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.sleeper_hz_lad_bkd));
                } else {
                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.sleeper_hz_bkd));
                }
            }
        }

        mSeatName.setGravity(Gravity.CENTER_HORIZONTAL);
        mBackground.setOnClickListener(this);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public void onClick(View v) {
        // Booked seats ignore taps; the requested state is the opposite of isSelected.
        if (this.seat.isAvailable()) {
            setSelected(!isSelected);
        }
    }


    /**
     * The direction comes from isSelected alone. An unselected available seat calls
     * onSeatSelected, takes the selected drawable and becomes selected. A selected one takes the
     * available drawable, clears isSelected and then calls onSeatDeselected. seatSelectionListener
     * must be set before any tap reaches here.
     */
    public final void click() {

        // Clearing first lets the bounce start over when the seat is tapped again mid-animation.
        mBackground.clearAnimation();
        mBackground.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce));
        mBackground.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce));

        if (this.seat.isAvailable() && !isSelected) {

            seatSelectionListener.onSeatSelected(seat, IS_RESERVED);
            if (seat.getLength() == 1 && seat.getWidth() == 1) {
                if (seat.isLadiesSeat()) {
                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.lad_seat_selected));
                } else {
                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.seat_selected));
                }

            } else if (seat.getLength() > 1) {
                if (seat.isLadiesSeat()) {
                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.lad_sleeper_selected));
                } else {
                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.sleeper_selected));
                }

            } else if (seat.getWidth() > 1) {
                if (seat.isLadiesSeat()) {
                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.sleeper_hz_lad_selected));
                } else {
                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.sleeper_hz_selected));
                }

            }
            isSelected = true;

        } else if (this.seat.isAvailable() && isSelected) {

            if (seat.isLadiesSeat()) {
                if (seat.getLength() == 1 && seat.getWidth() == 1) {
                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.lad_seat_avl));
                } else if (seat.getLength() > 1) {
                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.lad_sleeper_avl));
                } else if (seat.getWidth() > 1) {
                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.sleeper_hz_lad_avl));
                }
            } else {
                if (seat.getLength() == 1 && seat.getWidth() == 1) {
                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.seat_avl));
                } else if (seat.getLength() > 1) {
                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.sleeper_avl));
                } else if (seat.getWidth() > 1) {
                    mSeatImg.setImageDrawable(getResources().getDrawable(R.drawable.sleeper_hz_avl));
                }
            }


            isSelected = false;

            seatSelectionListener.onSeatDeselected(seat);

        }
    }

    /**
     * Strips a trailing marker from the seat name. For example, '12(W)' becomes '12', '5W' becomes
     * '5', and '14LB' and '14UB' become '14'. Other names come back unchanged, and a null name
     * throws.
     */
    public String getFormattedSeatName(String p) {
        if (p.endsWith("(W)")) {
            return p.substring(0, p.length() - 3);
        } else if (p.endsWith("W")) {
            return p.substring(0, p.length() - 1);
        } else if (p.endsWith("LB") || p.endsWith("UB") || p.endsWith("(W")) {
            return p.substring(0, p.length() - 2);
        } else {
            return p;
        }
    }

    /**
     * Replaces the density-scaled height; init reads it, so it applies from the next setTag.
     */
    public void setSeatHeight(int pHeight) {
        SEAT_HEIGHT = pHeight;
    }

    public int getSeatHeight() {
        return SEAT_HEIGHT;
    }

    public void setSeatWidth(int pWidth) {
        SEAT_WIDTH = pWidth;
    }

    public int getSeatWidth() {
        return SEAT_WIDTH;
    }

    /**
     * Implemented by the screen that owns the seat map. onMaxSeatLimitExceeded comes when a
     * selection is refused because MAX_SEATS is below 1 and SELF_INV is false.
     */
    public interface SeatSelectionListener {
        void onSeatSelected(Seat seat, boolean IS_RESERVED);

        void onSeatDeselected(Seat seat);

        void onMaxSeatLimitExceeded();
    }
}
