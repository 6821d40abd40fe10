package app.core;

public abstract class HashMixer {
    // Scrambles the bits of a hash code with two fixed multipliers and a rotation.
    public static int mix(int value) {
        // Multiplying as long and then casting to int drops the high bits, which matches ordinary
        // wrapping 32-bit multiplication.
        return (int) (Integer.rotateLeft((int) (value * -862048943L), 15) * 461845907L);
    }
}
