// Stand-in for the game: client options and key states.
package net.minecraft.client;

public class Options {
    /**
     * A plain int here; the game wraps field of view in an option object.
     */
    public int fov = 70;
    public final KeyMapping keyAttack = new KeyMapping(), keyUp = new KeyMapping(), keyDown = new KeyMapping(), keyLeft = new KeyMapping(),
            keyRight = new KeyMapping(), keyJump = new KeyMapping(), keyShift = new KeyMapping(), keySprint = new KeyMapping();
    private CameraType cameraType = CameraType.FIRST_PERSON;
    public CameraType getCameraType() { return cameraType; }
    public void setCameraType(CameraType type) { cameraType = type; }
}
