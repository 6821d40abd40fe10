package app.core;

public abstract class HashMixer {
    // Scrambles the bits of a hash code with two fixed multipliers and a rotation.
    public static int mix(int value) {
        return Integer.rotateLeft(value * -862048943, 15) * 461845907;
    }
}
