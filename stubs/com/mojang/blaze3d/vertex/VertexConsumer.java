// Stand-in for the game: receives drawn geometry; here it records the model parts drawn.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class VertexConsumer {
    public final List<String> parts = new ArrayList<>();
}
