// Stand-in for the game: a render pipeline name.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
