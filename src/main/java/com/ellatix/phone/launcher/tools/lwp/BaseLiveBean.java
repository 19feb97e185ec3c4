package com.ellatix.phone.launcher.tools.lwp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.Random;

/**
 * 动态图抽象实体类
 */
public abstract class BaseLiveBean {
    /**
     * 此对象位图 提供子类使用
     */
    public Bitmap drawBitmap;
    /**
     * 此对象Alpha值 提供子类使用
     */
    public int alpha = 255;
    /**
     * 此对象Alpha速度 提供子类使用
     */
    public int alphaSpeed;
    /**
     * 此对象x,y坐标 提供子类使用
     */
    public float x, y;
    /**
     * 此对象更新次数 提供子类使用
     */
    public int updateCount;
    /**
     * X坐标偏移范围 提供子类使用
     */
    float xRange = 0;
    /**
     * Y坐标偏移范围 提供子类使用
     */
    float yRange = 0;
    /**
     * X坐标偏移速度 提供子类使用
     */
    float xSpeed = 0;
    /**
     * Y坐标偏移速度 提供子类使用
     */
    float ySpeed = 0;
    /**
     * 旋转角度 提供子类使用
     */
    public float rotation = 0f;
    /**
     * 旋转角度偏移速度 提供子类使用
     */
    public float rotationSpeed = 0f;
    /**
     * 此对象的缩放比例 提供子类使用
     */
    public float scale = 1f;
    /**
     * 此对象的缩放比例偏移速度 提供子类使用
     */
    public float scaleSpeed = 0f;
    /**
     * 实际的宽度
     */
    public float width = 0;
    /**
     * 实际的高度
     */
    public float height = 0;
    /**
     * 此对象是否是一次性动画 提供子类使用
     */
    boolean isOneTime = true;
    /**
     * 此对象是否完成使命 提供子类使用
     */
    boolean hasDestroy = false;

    /**
     * The random
     */
    public static Random random = new Random();

    /**
     * 是否已经被销毁
     *
     * @return true, if destroyed
     */
    public boolean hasDestroy() {
        // The base class never sets this flag; it stays false unless a subclass changes it.
        return hasDestroy;
    }

    /**
     * 是否是一次动画
     */
    public boolean isOneTime() {
        // Defaults to true until a subclass clears it.
        return isOneTime;
    }

    /**
     * 在自己的位置画自己
     *
     * @param canvas canvas
     * @param matrix 变换矩阵
     * @param paint  paint
     */
    public abstract void drawSelf(Canvas canvas, Matrix matrix, Paint paint);

    /**
     * 更新动画逻辑
     *
     * @param width  宽度
     * @param height 高度
     * @param matrix 变换矩阵
     */
    public abstract void update(int width, int height, Matrix matrix);

    /**
     * Only position and alpha are listed. Rotation, scale and speeds are left out of the log text.
     */
    @Override
    public String toString() {
        return "x: " + x + "; y: " + y + "; alpha: " + alpha;
    }
}
