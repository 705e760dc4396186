/*
 * Serializes an item with the Bukkit object stream into a byte array and Base64-encodes those
 * bytes into one string; stringToItem decodes the Base64 and reads the object back, so it accepts
 * only text that itemToString produced.
 */
package ua.braretia.customvillagers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Base64;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;

/**
 * Turns an item into one token of text and back, for the config and the tostring/fromstring
 * sub-commands.
 */
public class Utils {

    public static String itemToString(ItemStack item) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (BukkitObjectOutputStream out = new BukkitObjectOutputStream(bytes)) {
            out.writeObject(item);
        } catch (IOException e) {
            // The stream writes only to memory, so an IOException is not expected here; it is
            // rethrown unchecked so callers need no throws clause.
            throw new UncheckedIOException(e);
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    public static ItemStack stringToItem(String text) throws IOException, ClassNotFoundException {
        try (BukkitObjectInputStream in = new BukkitObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(text)))) {
            return (ItemStack) in.readObject();
        }
    }
}
