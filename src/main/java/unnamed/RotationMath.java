/*
 * Turns a rotation vector, an axis scaled by its angle in radians, into a 3×3 rotation matrix.
 * computeRotationMatrix finds the two angle-dependent factors, using series forms for tiny angles.
 * fillRotationMatrix then writes all nine entries from those factors and the vector components.
 * The static Vector3 and Matrix3 fields are shared scratch objects that are reachable from
 * anywhere.
 */
package unnamed;

public class RotationMath {

    public static Vector3 tempVectorA = new Vector3();
    public static Vector3 tempVectorB = new Vector3();
    public static Vector3 tempVectorC = new Vector3();
    public static Vector3 tempVectorD = new Vector3();
    public static Vector3 tempVectorE = new Vector3();
    public static Matrix3 tempMatrixF = new Matrix3();
    public static Matrix3 tempMatrixG = new Matrix3();
    public static Vector3 tempVectorH = new Vector3();
    public static Vector3 tempVectorI = new Vector3();

    /**
     * Writes R = I + a·[v]× + b·[v]×², where [v]× is the cross-product matrix of v. Here cosAngle
     * holds a and invCosAngle holds b. The vector need not be a unit vector, because
     * computeRotationMatrix folds its length into a and b. For example, v = (0,0,π/2) gives a ≈
     * 0.6366 and b ≈ 0.4053, so entry (0,0) = 1 − 2.467·0.4053 ≈ 0, (0,1) = −0.6366·1.5708 ≈ −1
     * and (1,0) ≈ 1, which is a 90° turn about z.
     */
    public static void fillRotationMatrix(Vector3 unitDirection, double cosAngle, double invCosAngle, Matrix3 matrix) {
        double x2 = unitDirection.x * unitDirection.x;
        double y2 = unitDirection.y * unitDirection.y;
        double z2 = unitDirection.z * unitDirection.z;

        matrix.set(0, 0, 1.0 - (y2 + z2) * invCosAngle);
        matrix.set(1, 1, 1.0 - (z2 + x2) * invCosAngle);
        matrix.set(2, 2, 1.0 - (x2 + y2) * invCosAngle);

        double minusSinAngleUz = cosAngle * unitDirection.z;
        double invCosAngleUxUy = unitDirection.x * unitDirection.y * invCosAngle;
        matrix.set(0, 1, invCosAngleUxUy - minusSinAngleUz);
        matrix.set(1, 0, invCosAngleUxUy + minusSinAngleUz);

        double sinAngleUy = cosAngle * unitDirection.y;
        double invCosAngleUxUz = unitDirection.x * unitDirection.z * invCosAngle;
        matrix.set(0, 2, invCosAngleUxUz + sinAngleUy);
        matrix.set(2, 0, invCosAngleUxUz - sinAngleUy);

        double minusSinAngleUx = cosAngle * unitDirection.x;
        double invCosAngleUyUz = unitDirection.y * unitDirection.z * invCosAngle;
        matrix.set(1, 2, invCosAngleUyUz - minusSinAngleUx);
        matrix.set(2, 1, invCosAngleUyUz + minusSinAngleUx);
    }

    // Builds the rotation matrix for a rotation vector; very small angles use series approximations.
    public static void computeRotationMatrix(Vector3 vector3, Matrix3 matrix3) {
        // The squared length of the vector is the squared angle θ², so no square root is needed
        // for the two small-angle branches.
        double angleSquared = Vector3.dot(vector3, vector3);
        double cosAngle;
        double invCosAngle;
        // For θ² below 1e-8, this uses sin θ/θ ≈ 1 − θ²/6 and (1 − cos θ)/θ² ≈ 1/2. Note that
        // angleSquared is overwritten with θ²/6 here.
        if (angleSquared < 1.0E-8) {
            angleSquared *= 0.1666666716337204;
            cosAngle = 1.0 - angleSquared;
            invCosAngle = 0.5;
        } else if (angleSquared < 1.0E-6) {
            // For θ² below 1e-6, this adds the next term, b = 1/2 − θ²/24, and computes a as 1 −
            // s(1 − s) with s = θ²/6.
            invCosAngle = 0.5 - 0.0416666679084301 * angleSquared;
            cosAngle = 1.0 - (angleSquared *= 0.1666666716337204) * (1.0 - angleSquared);
        } else {
            double angle = Math.sqrt(angleSquared);
            double invAngle = 1.0 / angle;
            // Otherwise the exact forms are used: a = sin θ/θ and b = (1 − cos θ)/θ².
            cosAngle = Math.sin(angle) * invAngle;
            invCosAngle = invAngle * invAngle * (1.0 - Math.cos(angle));
        }

        fillRotationMatrix(vector3, cosAngle, invCosAngle, matrix3);
    }

}
