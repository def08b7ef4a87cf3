/*
 * Runs one step of fling inertia on a WheelView each time the timer fires. The first run clamps
 * the fling speed to ±2000. Each later run moves the wheel by a hundredth of the speed and lowers
 * the speed's size by 20. Once the speed is 20 or less, it calls the wheel's cancelFuture and
 * posts a message to the wheel's handler. With looping off, it pins the wheel at the first or last
 * item and sets a small reverse speed, so the motion ends on the next run. Every step posts to the
 * wheel's handler, so the wheel must have one.
 */
package com.pro.common.widget.contrarywind.timer;

import com.pro.common.widget.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class InertiaTimerTask extends TimerTask {
    private final float mFirstVelocityY;
    private final WheelView mWheelView;
    private float mCurrentVelocityY;

    public InertiaTimerTask(WheelView wheelView, float velocityY) {
        super();
        this.mWheelView = wheelView;
        this.mFirstVelocityY = velocityY;
        // Integer.MAX_VALUE is a sentinel meaning the first run has not happened yet; run()
        // replaces it with the clamped starting speed.
        mCurrentVelocityY = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (mCurrentVelocityY == Integer.MAX_VALUE) {
            // Example: a fling of -5000 starts at -2000 and moves 20 px per run. After about 99
            // runs, each taking 20 off, the speed is down to 20 in size and the task stops.
            if (Math.abs(mFirstVelocityY) > 2000F) {
                mCurrentVelocityY = mFirstVelocityY > 0 ? 2000F : -2000F;
            } else {
                mCurrentVelocityY = mFirstVelocityY;
            }
        }

        if (Math.abs(mCurrentVelocityY) >= 0F && Math.abs(mCurrentVelocityY) <= 20F) {
            mWheelView.cancelFuture();
            // 速度足够小，通知开始平滑滚动
            mWheelView.getHandler().sendEmptyMessage(2000);
            return;
        }

        // The cast truncates toward zero, so a speed between 21 and 99 in size gives dy 0: the
        // wheel stops moving while the speed still decays.
        int dy = (int) (mCurrentVelocityY / 100F);

        // 根据当前速度计算出一个位移，更新滚轮当前的Y坐标
        mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - dy);
        if (!mWheelView.isLoop()) {
            // 获取item的高度
            float itemHeight = mWheelView.getItemHeight();

            //top = 显示初始位置到item最顶部的距离（称作开头距离）
            float top = -mWheelView.getInitPosition() * itemHeight;

            //bottom = 显示初始位置到最底部item开始位置的距离（称作结尾距离）
            float bottom = (mWheelView.getItemsCount() - 1 - mWheelView.getInitPosition()) * itemHeight;

            // 距开头或结尾不足0.25个item高度时，把对应的边界设为当前位置加位移，下面据此回弹
            if (mWheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = mWheelView.getTotalScrollY() + dy;
            } else if (mWheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = mWheelView.getTotalScrollY() + dy;
            }

            // At an edge the position is pinned there and the speed set to ±40. The step of 20
            // below turns this into ±20, so the next run ends the inertia.
            if (mWheelView.getTotalScrollY() <= top) {
                mCurrentVelocityY = 40F;

                mWheelView.setTotalScrollY((int) top);
            } else if (mWheelView.getTotalScrollY() >= bottom) {
                mWheelView.setTotalScrollY((int) bottom);
                mCurrentVelocityY = -40F;
            }
        }

        if (mCurrentVelocityY < 0F) {
            mCurrentVelocityY = mCurrentVelocityY + 20;
        } else {
            mCurrentVelocityY = mCurrentVelocityY - 20;
        }
        // 通知重绘
        mWheelView.getHandler().sendEmptyMessage(1000);
    }
}
