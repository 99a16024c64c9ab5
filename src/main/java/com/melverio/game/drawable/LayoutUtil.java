/*
 * Positions layout objects by placing an anchor point of one on an anchor point of another. Each
 * method takes a target coordinate, subtracts the moved object's getWorldRelX_p/getWorldRelY_p
 * offset for its own anchor, adds any offsets, and passes the result to setPosition. The variants
 * differ only in where the target coordinate comes from: toWorldX_p, toWorldX, the parent's
 * getWorldRelX_p, or values given directly. getPoint and getPoint_p return one shared static
 * array.
 */
package com.melverio.game.drawable;

public class LayoutUtil {
	
    /**
     * Shared by getPoint and getPoint_p; each call overwrites it, so copy the values out before
     * the next call.
     */
    final static float[] _tempPoint = new float[2];

    /**
     * Example: if to.toWorldX_p(tox) is 200, view.getWorldRelX_p(fromx) is 30 and offsetx is 5,
     * the view's x becomes 175.
     */
    public static void layout(ILayoutSupport view, float fromx, float fromy,
                              ILayoutSupport to, float tox, float toy,
                              float offsetx, float offsety) {
        view.setPosition(to.toWorldX_p(tox) - view.getWorldRelX_p(fromx) + offsetx,
                to.toWorldY_p(toy) - view.getWorldRelY_p(fromy) + offsety);
    }

    public static void layout(ILayoutSupport view, float fromx, float fromy,
                              ILayoutSupport to, float tox, float toy) {
        view.setPosition(to.toWorldX_p(tox) - view.getWorldRelX_p(fromx),
                to.toWorldY_p(toy) - view.getWorldRelY_p(fromy));
    }

    /**
     * The target point comes from the parent's getWorldRelX_p/getWorldRelY_p rather than from
     * toWorldX_p/toWorldY_p.
     */
    public static void layoutIn(ILayoutSupport child, float fromx, float fromy,
                                ILayoutSupport parent, float tox, float toy) {
        child.setPosition(parent.getWorldRelX_p(tox)
                        - child.getWorldRelX_p(fromx),
                parent.getWorldRelY_p(toy)
                        - child.getWorldRelY_p(fromy));
    }

    public static void layoutIn(ILayoutSupport child, float fromx, float fromy,
                                ILayoutSupport parent, float tox, float toy,
                                float offsetx, float offsety) {
        child.setPosition(parent.getWorldRelX_p(tox)
                        - child.getWorldRelX_p(fromx) + offsetx,
                parent.getWorldRelY_p(toy)
                        - child.getWorldRelY_p(fromy) + offsety);
    }

    /**
     * AlineType supplies both anchor components through its _paramx and _paramy fields.
     */
    public static void layout(ILayoutSupport view, AlineType from, ILayoutSupport to, AlineType toparam) {
        view.setPosition(to.toWorldX_p(toparam._paramx) - view.getWorldRelX_p(from._paramx), to.toWorldY_p(toparam._paramy)
                - view.getWorldRelY_p(from._paramy));
    }

    public static void layout(ILayoutSupport view, AlineType from,
                              ILayoutSupport to, AlineType toparam,
                              float offsetx, float offsety) {
        view.setPosition(to.toWorldX_p(toparam._paramx)
                - view.getWorldRelX_p(from._paramx) + offsetx,
                to.toWorldY_p(toparam._paramy) - view.getWorldRelY_p(from._paramy) + offsety);
    }

    /**
     * Here the target point comes from toWorldX/toWorldY, while the view's own anchor still uses
     * the _p offset.
     */
    public static void layoutTo(ILayoutSupport view, float fromx, float fromy,
                                ILayoutSupport to, float tox, float toy) {
        view.setPosition(to.toWorldX(tox) - view.getWorldRelX_p(fromx),
                to.toWorldY(toy) - view.getWorldRelY_p(fromy));
    }

    public static void layoutTo(ILayoutSupport view, float fromx, float fromy,
                                ILayoutSupport to, float tox, float toy, float offsetx, float offsety) {
        view.setPosition(to.toWorldX(tox) - view.getWorldRelX_p(fromx)
                        + offsetx,
                to.toWorldY(toy) - view.getWorldRelY_p(fromy) + offsety);
    }

    /**
     * tox and toy are used directly as the target coordinates.
     */
    public static void layoutTo(ILayoutSupport view, float fromx, float fromy, float tox, float toy) {
        view.setPosition(tox - view.getWorldRelX_p(fromx), toy - view.getWorldRelY_p(fromy));
    }

    /**
     * Returns the shared _tempPoint, whose contents change on the next getPoint or getPoint_p
     * call.
     */
    public static float[] getPoint_p(ILayoutSupport view, float x, float y) {
        _tempPoint[0] = view.toWorldX_p(x);
        _tempPoint[1] = view.toWorldY_p(y);
        return _tempPoint;
    }

    public static float[] getPoint(ILayoutSupport view, float x, float y) {
        _tempPoint[0] = view.toWorldX(x);
        _tempPoint[1] = view.toWorldY(y);
        return _tempPoint;
    }

    /**
     * Applies the same anchor to both objects, so the point (x, y) of src is placed on the point
     * (x, y) of target.
     */
    public static void layoutConcerted(ILayoutSupport src, ILayoutSupport target, float x, float y) {
        LayoutUtil.layout(src, x, y, target, x, y);
    }

    public static void layoutConcerted(ILayoutSupport src, ILayoutSupport target, AlineType align) {
        LayoutUtil.layout(src, align, target, align);
    }

    public static void layoutConcerted(ILayoutSupport src, ILayoutSupport target, float x, float y, float relOffsetx, float relOffsety) {
        LayoutUtil.layout(src, x, y, target, x, y, relOffsetx, relOffsety);
    }

    public static void layoutConcerted(ILayoutSupport src, ILayoutSupport target, AlineType align, float relOffsetx, float relOffsety) {
        LayoutUtil.layout(src, align, target, align, relOffsetx, relOffsety);
    }

}
