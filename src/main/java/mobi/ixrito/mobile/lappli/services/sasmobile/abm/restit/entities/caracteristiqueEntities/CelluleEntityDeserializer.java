/*
 * Builds a CelluleEntity from one JSON object by walking its fields: the "type" field becomes the
 * cell's type, and every other field goes into the cell's content map under its own JSON key,
 * converted according to that key. Amount keys become MontantEntity objects and "taux" a converted
 * rate string. The tranche and withdrawal keys become typed objects read through a shared
 * ObjectMapper, "lignes" becomes one newline-joined string, "infobulle" becomes an
 * InfobulleEntity, and any other key keeps its text. A failure on one field is printed, and only
 * that field is left out of the content.
 */
package mobi.ixrito.mobile.lappli.services.sasmobile.abm.restit.entities.caracteristiqueEntities;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mobi.ixrito.mobile.lappli.helpers.ConversionHelper;
import mobi.ixrito.mobile.lappli.helpers.LogHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.entities.MontantEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CelluleEntityDeserializer extends JsonDeserializer<CelluleEntity> {

    /**
     * Shared by every instance, created by the first constructor call and reused for both the tree
     * read and the typed sub-reads below.
     */
    private static ObjectMapper sMapper;

    public CelluleEntityDeserializer() {
        if (sMapper == null) {
            sMapper = new ObjectMapper();
        }
    }

    /**
     * Reads the whole object into a tree first, so each field can be inspected, written back to
     * text and re-read on its own, apart from the parser.
     */
    @Override
    public CelluleEntity deserialize(final JsonParser pPjp,
                                     final DeserializationContext pCtxt) throws IOException {
        final CelluleEntity lCelulle = new CelluleEntity();

        final JsonNode lNode = sMapper.readTree(pPjp);

        final Iterator<Map.Entry<String, JsonNode>> mapEntries = lNode.fields();

        while (mapEntries.hasNext()) {
            final Map.Entry<String, JsonNode> mapEntry = mapEntries.next();

            final String keyPm = mapEntry.getKey();

            try {
                // The type is kept in its own field and is never added to the content map.
                if (CelluleEntity.CelluleEntityKeyEnum.TYPE.getValue().equals(keyPm)) {
                    lCelulle.setType(mapEntry.getValue().asText());
                } else if (CelluleEntity.CelluleEntityKeyEnum.MONTANT.getValue().equals(keyPm)
                        || CelluleEntity
                        .CelluleEntityKeyEnum
                        .AMOUNT_AVAILABLE
                        .getValue()
                        .equals(keyPm)
                        || CelluleEntity.CelluleEntityKeyEnum.AMOUNT_USED.getValue().equals(keyPm)) {
                    //Pour le montant
                    final MontantEntity lMontantEntity = new MontantEntity();
                    // If the amount value is not a JSON object, has() is false for every field,
                    // and an empty MontantEntity is still stored.
                    if (mapEntry.getValue().has("label")
                            && mapEntry.getValue().get("label") != null) {
                        // asText drops the JSON quoting, so the label "Total" is stored as
                        // "Total".
                        lMontantEntity.setLabel(mapEntry.getValue().get("label").asText());
                    }
                    if (mapEntry.getValue().has("valeur")
                            && mapEntry.getValue().get("valeur") != null) {
                        // asLong gives 0 for text that is not a number.
                        lMontantEntity.setValeur(mapEntry.getValue().get("valeur").asLong());
                    }
                    if (mapEntry.getValue().has("posDecimale")
                            && mapEntry.getValue().get("posDecimale") != null) {
                        lMontantEntity.setPosDecimale(mapEntry.getValue().get("posDecimale").asInt());
                    }
                    if (mapEntry.getValue().has("devise")
                            && mapEntry.getValue().get("devise") != null) {
                        // toString keeps the JSON quotes, so they are stripped: "EUR" in the JSON
                        // becomes EUR.
                        lMontantEntity.setDevise(mapEntry.getValue().get("devise").toString().replace("\"", ""));
                    }
                    lCelulle.getContent().put(keyPm, lMontantEntity);
                } else if (CelluleEntity.CelluleEntityKeyEnum.TAUX.getValue().equals(keyPm)) {
                    //Pour le taux
                    String partiesEntieresTaux = mapEntry.getValue().asText();

                    // asText gives an empty string when the rate is an object, so the rate is then
                    // taken from its valeur child: {"valeur": 350} yields "350", while a plain
                    // "350" is used as is.
                    if ("".equals(partiesEntieresTaux)) {
                        partiesEntieresTaux = String.valueOf(mapEntry.getValue().get("valeur"));
                    }
                    lCelulle.getContent().put(keyPm, ConversionHelper.convertRateToStringDecimal(partiesEntieresTaux));
                } else if (CelluleEntity.CelluleEntityKeyEnum.TAUX_TRANCHES.getValue().equals(keyPm)) {
                    // The subtree is written back to JSON text and re-read as a list; a value that
                    // is not an array throws, and the key is left out.
                    final List<String> lstString =
                            sMapper.readValue(mapEntry.getValue().toString(),
                                    new TypeReference<List<String>>() {
                                    });
                    lCelulle.getContent().put(keyPm, lstString);
                } else if (CelluleEntity.CelluleEntityKeyEnum.MONTANT_TRANCHES.getValue().equals(keyPm)) {
                    // Same re-read, with each array element mapped to a MontantEntity.
                    final List<MontantEntity> lstMontants =
                            sMapper.readValue(mapEntry.getValue().toString(),
                                    new TypeReference<List<MontantEntity>>() {
                                    });
                    lCelulle.getContent().put(keyPm, lstMontants);
                } else if (CelluleEntity.CelluleEntityKeyEnum.CAPACITE_PAIEMENT.getValue().equals(keyPm)
                        || CelluleEntity.CelluleEntityKeyEnum.RETRAIT.getValue().equals(keyPm)
                        || CelluleEntity.CelluleEntityKeyEnum.RETRAIT_GLOBAL.getValue().equals(keyPm)
                        || CelluleEntity.CelluleEntityKeyEnum.RETRAIT_INTERBANCAIRE.getValue().equals(keyPm)
                        || CelluleEntity.CelluleEntityKeyEnum.RETRAIT_ETRANGER.getValue().equals(keyPm)) {
                    // All five withdrawal-style keys share one shape, periode plus montant; any
                    // other property is dropped by the entity's any-setter.
                    final CelluleEntityWithDrawalEntity lItemWithDrawalEntity = sMapper.readValue(mapEntry
                            .getValue().toString(), CelluleEntityWithDrawalEntity.class);
                    lCelulle.getContent().put(keyPm, lItemWithDrawalEntity);
                } else if (CelluleEntity.CelluleEntityKeyEnum.LIGNES.getValue().equals(keyPm)) {
                    // Joins each element's ligne text with newlines, none after the last:
                    // [{"ligne":"A"},{"ligne":"B"}] becomes "A\nB"; an element lacking ligne
                    // throws JSONException, and the whole key is dropped.
                    final String cellule = mapEntry.getValue().toString();
                    final JSONArray lines = new JSONArray(cellule);
                    final StringBuilder finalLines = new StringBuilder();
                    for (int i = 0; i < lines.length(); i++) {
                        finalLines.append(lines.getJSONObject(i).getString("ligne"));
                        if (i < lines.length() - 1) {
                            finalLines.append("\n");
                        }
                    }
                    lCelulle.getContent().put(keyPm, finalLines.toString());
                } else if (CelluleEntity.CelluleEntityKeyEnum.INFOBULLE.getValue().equals(keyPm)) {

                    // Each of the three popin fields is set only when its key is present, so the
                    // others stay null.
                    final String cellule = mapEntry.getValue().toString();
                    final JSONObject infobulleJSON = new JSONObject(cellule);
                    final InfobulleEntity infobulle = new InfobulleEntity();

                    // Set content of the popin
                    if (infobulleJSON.optString(InfobulleEntity.InfobulleEntityKeyEnum.TEXTE.getValue(), null)
                            != null) {
                        infobulle.setContentTextPopin(
                                infobulleJSON.getString(InfobulleEntity.InfobulleEntityKeyEnum.TEXTE.getValue()));
                    }

                    // Set title of the popin
                    if (infobulleJSON.optString(InfobulleEntity.InfobulleEntityKeyEnum.TITRE.getValue(), null)
                            != null) {
                        infobulle.setContentTitlePopin(
                                infobulleJSON.getString(InfobulleEntity.InfobulleEntityKeyEnum.TITRE.getValue()));
                    }

                    // Set name of the picto
                    if (infobulleJSON.optString(InfobulleEntity.InfobulleEntityKeyEnum.PICTO.getValue(), null)
                            != null) {
                        infobulle.setContentPictoPopin(
                                infobulleJSON.getString(InfobulleEntity.InfobulleEntityKeyEnum.PICTO.getValue()));
                    }

                    lCelulle.getContent().put(keyPm, infobulle);
                } else {
                    // Other keys keep their text form; an object or array value becomes an empty
                    // string.
                    lCelulle.getContent().put(keyPm, mapEntry.getValue().asText());
                }
            } catch (final IOException pE) {
                pE.printStackTrace();
            } catch (final JSONException e) {
                e.printStackTrace();
            }

            // Logged for every field, including those whose conversion failed.
            LogHelper.logInfo(getClass().getSimpleName(), "[key: " + mapEntry.getKey() + "] [value: " + mapEntry.getValue
                    () + "]");
        }

        // Never null; an object with no type field comes back with a null type.
        return lCelulle;
    }

}
