/*
 * An immutable oriented box in world space: a centre, half extents along its own axes, and the
 * rotation (a unit quaternion) that turns those axes into the world's. Points are tested by taking
 * them into the box's local frame.
 */
package mod.azure.azurelib.hitbox;

import mod.azure.azurelib.platform.mc.Mc;

import net.minecraft.unmapped.C_82690114;
import net.minecraft.unmapped.C_94584382;

/** Oriented box for hitbox clip, contains and distance tests. */
public final class AzOrientedBox {
	private final double[] center;

	private final double[] half;

	private final double[] quat;

	/** Rotation matrix, row-major: world = r * local. */
	private final double[] r;

	private AzOrientedBox(double[] center, double[] half, double[] quat) {
		this.center = center;
		this.half = half;
		final double len = Math.sqrt(quat[0] * quat[0] + quat[1] * quat[1] + quat[2] * quat[2] + quat[3] * quat[3]);
		// A zero quaternion stands for no rotation.
		this.quat = len == 0 ? new double[] {0, 0, 0, 1} : new double[] {quat[0] / len, quat[1] / len, quat[2] / len, quat[3] / len};
		final double x = this.quat[0], y = this.quat[1], z = this.quat[2], w = this.quat[3];
		this.r = new double[] {
				1 - 2 * (y * y + z * z), 2 * (x * y - z * w), 2 * (x * z + y * w),
				2 * (x * y + z * w), 1 - 2 * (x * x + z * z), 2 * (y * z - x * w),
				2 * (x * z - y * w), 2 * (y * z + x * w), 1 - 2 * (x * x + y * y)};
	}

	/** The axis-aligned {@code box} as an unrotated oriented box. */
	public static AzOrientedBox of(C_82690114 box) {
		return of((box.f_87518512 + box.f_89130367) * 0.5, (box.f_80314167 + box.f_98553650) * 0.5, (box.f_85940458 + box.f_24562106) * 0.5,
				(box.f_89130367 - box.f_87518512) * 0.5, (box.f_98553650 - box.f_80314167) * 0.5, (box.f_24562106 - box.f_85940458) * 0.5, 0, 0, 0, 1);
	}

	public static AzOrientedBox of(double cx, double cy, double cz, double hx, double hy, double hz, double qx, double qy, double qz, double qw) {
		return new AzOrientedBox(new double[] {cx, cy, cz}, new double[] {hx, hy, hz}, new double[] {qx, qy, qz, qw});
	}

	/** {@code p} in the box's local frame. */
	private double[] local(C_94584382 p) {
		final double dx = p.f_96140729 - this.center[0], dy = p.f_95060918 - this.center[1], dz = p.f_88390642 - this.center[2];
		return new double[] {
				this.r[0] * dx + this.r[3] * dy + this.r[6] * dz,
				this.r[1] * dx + this.r[4] * dy + this.r[7] * dz,
				this.r[2] * dx + this.r[5] * dy + this.r[8] * dz};
	}

	/** Fraction along {@code from}-{@code to} where the segment enters the box, negative on a miss.
	 *  A segment starting inside gives 0 when {@code startInside} counts, else a miss. */
	public double clipFraction(C_94584382 from, C_94584382 to, boolean startInside) {
		final double[] p = local(from);
		final double[] q = local(to);
		double enter = Double.NEGATIVE_INFINITY;
		double exit = Double.POSITIVE_INFINITY;
		for (int i = 0; i < 3; i++) {
			final double d = q[i] - p[i];
			if (d == 0) {
				if (Math.abs(p[i]) > this.half[i])
					return -1;
				continue;
			}
			final double t1 = (-this.half[i] - p[i]) / d;
			final double t2 = (this.half[i] - p[i]) / d;
			enter = Math.max(enter, Math.min(t1, t2));
			exit = Math.min(exit, Math.max(t1, t2));
		}
		if (enter > exit || exit < 0 || enter > 1)
			return -1;
		if (enter < 0)
			return startInside ? 0 : -1;
		return enter;
	}

	/** The box grown by {@code amount} along each of its axes, both ways. */
	public AzOrientedBox inflate(double amount) {
		return new AzOrientedBox(this.center, new double[] {this.half[0] + amount, this.half[1] + amount, this.half[2] + amount}, this.quat);
	}

	public boolean contains(C_94584382 point) {
		final double[] l = local(point);
		return Math.abs(l[0]) <= this.half[0] && Math.abs(l[1]) <= this.half[1] && Math.abs(l[2]) <= this.half[2];
	}

	/** 0 inside, else the squared distance to the nearest point of the box. */
	public double distanceToSqr(C_94584382 point) {
		final double[] l = local(point);
		double sum = 0;
		for (int i = 0; i < 3; i++) {
			final double out = Math.max(Math.abs(l[i]) - this.half[i], 0);
			sum += out * out;
		}
		return sum;
	}

	/** The point of the box nearest {@code point}. */
	public C_94584382 closestPoint(C_94584382 point) {
		final double[] l = local(point);
		for (int i = 0; i < 3; i++)
			l[i] = Math.max(-this.half[i], Math.min(this.half[i], l[i]));
		return Mc.vec(this.center[0] + this.r[0] * l[0] + this.r[1] * l[1] + this.r[2] * l[2],
				this.center[1] + this.r[3] * l[0] + this.r[4] * l[1] + this.r[5] * l[2],
				this.center[2] + this.r[6] * l[0] + this.r[7] * l[1] + this.r[8] * l[2]);
	}

	/** The smallest axis-aligned box holding this one. */
	public C_82690114 bounds() {
		final double[] e = new double[3];
		for (int i = 0; i < 3; i++)
			e[i] = Math.abs(this.r[i * 3]) * this.half[0] + Math.abs(this.r[i * 3 + 1]) * this.half[1] + Math.abs(this.r[i * 3 + 2]) * this.half[2];
		return Mc.box(this.center[0] - e[0], this.center[1] - e[1], this.center[2] - e[2], this.center[0] + e[0], this.center[1] + e[1], this.center[2] + e[2]);
	}
}
