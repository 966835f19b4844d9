// Stand-in for Minecraft's axis-aligned box.
package net.minecraft.unmapped;

public class C_82690114 {
    public double f_87518512, f_80314167, f_85940458, f_89130367, f_98553650, f_24562106;

    public C_82690114(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        f_87518512 = minX;
        f_80314167 = minY;
        f_85940458 = minZ;
        f_89130367 = maxX;
        f_98553650 = maxY;
        f_24562106 = maxZ;
    }

    public C_82690114 expand(double x, double y, double z) {
        return new C_82690114(f_87518512 - x, f_80314167 - y, f_85940458 - z, f_89130367 + x, f_98553650 + y, f_24562106 + z);
    }

    public C_82690114 stretch(double x, double y, double z) {
        return new C_82690114(f_87518512 + Math.min(x, 0), f_80314167 + Math.min(y, 0), f_85940458 + Math.min(z, 0),
                f_89130367 + Math.max(x, 0), f_98553650 + Math.max(y, 0), f_24562106 + Math.max(z, 0));
    }

    public boolean intersects(C_82690114 o) {
        return o.f_89130367 > f_87518512 && o.f_87518512 < f_89130367 && o.f_98553650 > f_80314167
                && o.f_80314167 < f_98553650 && o.f_24562106 > f_85940458 && o.f_85940458 < f_24562106;
    }

    /** Clip: the first point where the segment meets a face, null on a miss. */
    public C_24654288 m_06512568(C_94584382 from, C_94584382 to) {
        double[] a = {from.f_96140729, from.f_95060918, from.f_88390642};
        double[] d = {to.f_96140729 - a[0], to.f_95060918 - a[1], to.f_88390642 - a[2]};
        double[] min = {f_87518512, f_80314167, f_85940458}, max = {f_89130367, f_98553650, f_24562106};
        double enter = Double.NEGATIVE_INFINITY, exit = Double.POSITIVE_INFINITY;
        for (int i = 0; i < 3; i++) {
            if (d[i] == 0) {
                if (a[i] < min[i] || a[i] > max[i]) return null;
                continue;
            }
            double t1 = (min[i] - a[i]) / d[i], t2 = (max[i] - a[i]) / d[i];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
        }
        double t = enter >= 0 ? enter : exit;
        if (enter > exit || t < 0 || t > 1) return null;
        // Only the hit point is kept here, while vanilla's hit result also names the face that was
        // struck.
        return new C_24654288(new C_94584382(a[0] + d[0] * t, a[1] + d[1] * t, a[2] + d[2] * t));
    }

    /** Contains: strictly inside. */
    public boolean m_95858943(C_94584382 p) {
        return p.f_96140729 > f_87518512 && p.f_96140729 < f_89130367 && p.f_95060918 > f_80314167
                && p.f_95060918 < f_98553650 && p.f_88390642 > f_85940458 && p.f_88390642 < f_24562106;
    }
}
