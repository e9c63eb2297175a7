package unnamed;

/**
 * 融合陀螺仪角速率与重力/加速度测量值、估计设备朝向的滤波器。
 */
public class FilterState {

    private static final float EXCESSIVE_DT_LIMIT = 0.04f;
    private static final float SSCALE = 0.95f;
    private static final float SAMPLE_CAP = 10.0f;

    public long lastTimestamp;
    public int sampleCount;
    public float smoothedDt;
    public boolean settled;
    public Matrix3 rotation = new Matrix3();
    public Matrix3 inertia = new Matrix3();
    public Matrix3 damping = new Matrix3();
    public Matrix3 processNoise = new Matrix3();
    public Matrix3 massInverse = new Matrix3();
    public Matrix3 gainScale = new Matrix3();
    public Matrix3 accelTerm = new Matrix3();
    public Matrix3 forceMatrix = new Matrix3();
    public Matrix3 jerkTerm = new Matrix3();
    public Vector3 gyroInput = new Vector3();
    public Vector3 measurement = new Vector3();
    public Vector3 gravityInput = new Vector3();
    public Vector3 angularDelta = new Vector3();
    public Vector3 accelDelta = new Vector3();
    public Vector3 gravityVector = new Vector3();
    public Vector3 upAxis = new Vector3();

    // Last gyroscope input, used for prediction
    public final Vector3 lastInput = new Vector3();
    public double lastMagnitude = 0;
    public double smoothedSpeed = 0;
    public boolean hasFirstSample = false;

    // Buffers for matrix computations
    public double[] matrixBuffer = new double[16];
    public Matrix3 localRotation = new Matrix3();
    public Matrix3 localTransform = new Matrix3();
    public Vector3 localOffset = new Vector3();

    // Temporary matrices for state update computations
    public Matrix3 tempRotation = new Matrix3();
    public Matrix3 tempInertia = new Matrix3();
    public Matrix3 tempDamping = new Matrix3();
    public Matrix3 tempForce = new Matrix3();
    public Matrix3 tempSpin = new Matrix3();
    public Matrix3 tempAccel = new Matrix3();
    public Matrix3 tempJerk = new Matrix3();
    public Matrix3 tempProduct = new Matrix3();
    public Vector3 gyroDelta = new Vector3();
    public Vector3 gyroScaled = new Vector3();
    public Vector3 axisVector = new Vector3();

    // Additional vectors and matrices for state updates
    public Vector3 deltaVector = new Vector3();
    public Vector3 outVector = new Vector3();
    public Vector3 gravityLocal = new Vector3();
    public Vector3 velocityVector = new Vector3();
    public Vector3 scratchVector = new Vector3();

    // Scratch matrices for intermediate calculations
    public Matrix3 scratchA = new Matrix3();
    public Matrix3 scratchB = new Matrix3();
    public Matrix3 scratchC = new Matrix3();
    public Matrix3 scratchD = new Matrix3();
    public Matrix3 scratchE = new Matrix3();
    public Matrix3 scratchF = new Matrix3();
    public Matrix3 scratchG = new Matrix3();
    public Matrix3 scratchH = new Matrix3();
    public Matrix3 scratchMatrix = new Matrix3();


    public boolean filterReady;
    public boolean resetPending;
    public RotationHelper solver = new RotationHelper();

    public FilterState() {
        reset();
    }

    private void updateSmoothedDt(float dt) {
        if (!hasFirstSample) {
            smoothedDt = dt;
            sampleCount = 1;
            hasFirstSample = true;
        } else {
            smoothedDt = SSCALE * smoothedDt + (1.0f - SSCALE) * dt;
            sampleCount++;

            if (sampleCount > SAMPLE_CAP) {
                settled = true;
            }
        }
    }

    private void projectAcceleration(Matrix3 rotationMatrix, Vector3 projectedAccel) {
        // Rotate the reference gravity vector by the given rotation
        Matrix3.transform(rotationMatrix, gravityVector, gravityInput);
        // Compute the rotation from the predicted gravity to the measured acceleration vector
        solver.rotationBetween(gravityInput, measurement, scratchH);
        // Convert to axis-angle representation to extract rotation vector
        solver.toAxisAngle(scratchH, projectedAccel);
    }

    private double[] toMatrixArray(Matrix3 matrix) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                matrixBuffer[col * 4 + row] = matrix.get(row, col);
            }
        }
        // Remaining edits should leave a homogeneous matrix
        matrixBuffer[11] =
                matrixBuffer[7] =
                        matrixBuffer[3] =
                                matrixBuffer[14] =
                                        matrixBuffer[13] =
                                                matrixBuffer[12] = 0.0;
        matrixBuffer[15] = 1.0;
        return matrixBuffer;
    }

    /**
     * Smooths how fast the measurement magnitude changes and scales the measurement noise accordingly.
     */
    private void updateSmoothedSpeed(double acceleration) {
        double magnitudeChange = Math.abs(acceleration - lastMagnitude);
        lastMagnitude = acceleration;
        smoothedSpeed = smoothedSpeed * 0.5 + 0.5 * magnitudeChange;
        // this adjusts the measurement noise so that the system is resistant to violent shocks in acceleration
        double scaleFactor = Math.min(7.0, 0.75 + (smoothedSpeed / 0.15) * 6.25);
        gainScale.setDiagonal(scaleFactor * scaleFactor);
    }

    private void updateRotationRate() {
        inertia.transposeInto(scratchF);
        Matrix3.multiply(damping, scratchF, scratchG);
        Matrix3.multiply(inertia, scratchG, damping);
        inertia.setIdentity();
    }


    public synchronized void reset() {
        lastTimestamp = 0;
        rotation.setIdentity();
        inertia.setIdentity();
        damping.setZero();
        damping.setDiagonal(25.0);
        processNoise.setZero();
        processNoise.setDiagonal(1.0);
        massInverse.setZero();
        massInverse.setDiagonal(0.25 * 0.25);
        gainScale.setZero();
        gainScale.setDiagonal(0.75 * 0.75);
        accelTerm.setZero();
        forceMatrix.setZero();
        jerkTerm.setZero();
        gyroInput.clear();
        measurement.clear();
        gravityInput.clear();
        angularDelta.clear();
        accelDelta.clear();
        gravityVector.set(0.0, 0.0, 9.81);
        upAxis.set(0.0, 1.0, 0.0);
        filterReady = false;
        resetPending = false;
    }

    /**
     * Update the rotation from gyroscope measurements.
     *
     * @param rotationRate the rotation rate measurement
     * @param timestamp    the timestamp of the measurement in nanoseconds
     */
    public synchronized void integrateGyro(Vector3 rotationRate, long timestamp) {
        float dt;
        boolean hasPreviousTimestamp = lastTimestamp != 0;

        if (hasPreviousTimestamp) {
            dt = (timestamp - lastTimestamp) * 1e-9f;

            // If the dt between timestamps is bigger than 0.04s, assume the measurement is invalid
            // In this case use smoothed_dt when the filter is settled, and 10 ms otherwise
            if (dt > EXCESSIVE_DT_LIMIT) {
                dt = settled ? smoothedDt : 0.01f;
            } else {
                updateSmoothedDt(dt);
            }
            angularDelta.copyFrom(rotationRate);
            angularDelta.scale(-dt);
            RotationMath.computeRotationMatrix(angularDelta, inertia);
            tempInertia.copyFrom(rotation);
            //R[k+1|k] = R[k|k] * dR[k+1]
            Matrix3.multiply(inertia, rotation, tempInertia);
            rotation.copyFrom(tempInertia);
            updateRotationRate();

            tempDamping.copyFrom(processNoise);
            tempDamping.scale(dt * dt);
            damping.add(tempDamping);
        }
        lastTimestamp = timestamp;
        lastInput.copyFrom(rotationRate);
    }

    public synchronized double[] predictMatrix(double elapsedTime) {
        localOffset.copyFrom(lastInput);
        localOffset.scale(-elapsedTime);
        RotationMath.computeRotationMatrix(localOffset, localRotation);
        Matrix3.multiply(localRotation, rotation, localTransform);
        return toMatrixArray(localTransform);
    }

    /**
     * Correct the current rotation estimate using gravity/acceleration measurements.
     *
     * @param gravityMeasurement the gravitational acceleration measurement
     * @param timestamp          time the sample was received in nanoseconds
     */
    public synchronized void correctWithMeasurement(Vector3 gravityMeasurement, long timestamp) {
        measurement.copyFrom(gravityMeasurement);
        updateSmoothedSpeed(measurement.norm());

        // The first measurement only initializes the rotation
        if (filterReady) {
            projectAcceleration(rotation, gyroInput);
            // Numerically build the linearized measurement matrix, one column per axis
            for (int axis = 0; axis < 3; axis++) {
                axisVector.clear();
                axisVector.setComponent(axis, 1e-7);

                RotationMath.computeRotationMatrix(axisVector, tempForce);
                Matrix3.multiply(tempForce, rotation, tempSpin);
                projectAcceleration(tempSpin, gyroDelta);

                gyroScaled.set(gyroInput.x - gyroDelta.x, gyroInput.y - gyroDelta.y, gyroInput.z - gyroDelta.z);
                gyroScaled.scale(1e7);
                forceMatrix.setColumn(axis, gyroScaled);
            }

            // Kalman Filter
            forceMatrix.transposeInto(tempAccel);
            Matrix3.multiply(damping, tempAccel, tempJerk);
            Matrix3.multiply(forceMatrix, tempJerk, tempProduct);
            Matrix3.combine(tempProduct, gainScale, accelTerm);
            accelTerm.invertInto(tempAccel);
            forceMatrix.transposeInto(tempJerk);
            Matrix3.multiply(tempJerk, tempAccel, tempProduct);
            Matrix3.multiply(damping, tempProduct, jerkTerm);
            // The gain has now been assigned to jerkTerm
            Matrix3.transform(jerkTerm, gyroInput, accelDelta);

            // Update the covariance of the estimate error
            Matrix3.multiply(jerkTerm, forceMatrix, tempAccel);
            tempJerk.setIdentity();
            tempJerk.subtract(tempAccel);
            Matrix3.multiply(tempJerk, damping, tempAccel);
            damping.copyFrom(tempAccel);

            RotationMath.computeRotationMatrix(accelDelta, inertia);
            Matrix3.multiply(inertia, rotation, rotation);
            updateRotationRate();
        } else {
            solver.rotationBetween(gravityVector, measurement, rotation);
            filterReady = true;
        }

    }

    public boolean isReady() {
        return filterReady;
    }

}
