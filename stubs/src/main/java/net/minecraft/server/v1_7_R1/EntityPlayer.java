// Minecraft 1.7.2 stand-in
package net.minecraft.server.v1_7_R1;

public class EntityPlayer {
	public int ping;
}
