/*
 * Implements the data-set service with DataSetDataService for entity reads and writes, and
 * DataSetCoreRepository for DTO queries by id or assessment category. Both creation paths and
 * updates pass through isValidDataSet, which throws a 409 ResponseStatusException with a localized
 * message on the first rule that fails, so the data service is only called once validation has
 * passed. When update, delete or category resolution find no data set, they throw 404 instead. The
 * image helpers prefix stored image names with the configured images path and change the given
 * objects in place.
 */
package com.fenvidor.focus.server.dataset.service;

import com.fenvidor.focus.server.auth.model.Message;
import com.fenvidor.focus.server.category.dto.CategoryDTO;
import com.fenvidor.focus.server.category.service.CategoryService;
import com.fenvidor.focus.server.configuration.service.ConfigurationService;
import com.fenvidor.focus.server.dataset.dataservice.DataSetDataService;
import com.fenvidor.focus.server.dataset.dto.DataSetDTO;
import com.fenvidor.focus.server.dataset.entity.DataSet;
import com.fenvidor.focus.server.dataset.model.AssessmentCategory;
import com.fenvidor.focus.server.dataset.model.AssessmentCategoryAndName;
import com.fenvidor.focus.server.dataset.repository.DataSetCoreRepository;
import com.fenvidor.focus.server.message.service.MessageService;
import com.fenvidor.focus.server.pvstate.model.PVState;
import com.fenvidor.focus.server.utils.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.web.server.ResponseStatusException;

@Service
public class DataSetServiceImpl implements DataSetService {
    private final ConfigurationService configurationService;
    private final DataSetDataService dataSetDataService;
    private final CategoryService categoryService;
    private final MessageService messageService;
    private final DataSetCoreRepository dataSetCoreRepository;
    public DataSetServiceImpl(
            ConfigurationService configurationService,
            DataSetDataService dataSetDataService,
            CategoryService categoryService,
            MessageService messageService,
            DataSetCoreRepository dataSetCoreRepository
    ) {
        this.configurationService = configurationService;
        this.dataSetDataService = dataSetDataService;
        this.categoryService = categoryService;
        this.messageService = messageService;
        this.dataSetCoreRepository = dataSetCoreRepository;
    }

    // Checking
    @Override
    public Boolean isValidDataSet(DataSet dataSet) {
        // Returns true or throws, never false, so callers use it as a guard and ignore the result.
        // Each rule throws 409 CONFLICT with its own message key, checked in the order below.
        if(dataSet == null) {
            throw new ResponseStatusException(HttpStatus.CONFLICT, messageService.getMessage("the.data.set.is.not.found"));
        }
        if(AppUtils.isNullOrEmpty(dataSet.getAssessment_category_name())) {
            throw new ResponseStatusException(HttpStatus.CONFLICT, messageService.getMessage("the.dataset.s.assessment.category.name.is.null.or.empty"));
        }
        if(AppUtils.isNullOrEmpty(dataSet.getTitle())) {
            throw new ResponseStatusException(HttpStatus.CONFLICT, messageService.getMessage("the.dataset.s.title.is.null.or.empty"));
        }
        // A null sub-title is allowed; only a non-null one is checked with AppUtils.isNullOrEmpty.
        if(dataSet.getSub_title() != null && AppUtils.isNullOrEmpty(dataSet.getSub_title())) {
            throw new ResponseStatusException(HttpStatus.CONFLICT, messageService.getMessage("the.dataset.s.sub.title.is.null.or.empty"));
        }
        // Zero counts as invalid: a score of 0.0 is rejected while 0.5 passes.
        if(dataSet.getScore() <= 0) {
            throw new ResponseStatusException(HttpStatus.CONFLICT, messageService.getMessage("the.dataset.s.score.should.be.greater.than.zero"));
        }
        return true;
    }

    // Actions
    @Override
    public List<DataSet> getDataSets() {
        return dataSetDataService.getDataSets();
    }

    @Override
    public DataSet getDataSetById(long data_set_id) {
        return dataSetDataService.getDataSetById(data_set_id);
    }




    /**
     * Assembles an unsaved entity and hands it to the entity overload, so validation lives in one
     * place.
     */
    @Override
    public DataSet createDataSet(
            AssessmentCategory assessment_category,
            String assessment_category_name,
            String title,
            String sub_title,
            double score
    ) {
        DataSet dataSet = new DataSet();
        dataSet.setAssessment_category(assessment_category);
        dataSet.setAssessment_category_name(assessment_category_name);
        dataSet.setTitle(title);
        dataSet.setSub_title(sub_title);
        dataSet.setScore(score);
        return createDataSet(dataSet);
    }

    @Override
    public DataSet createDataSet(DataSet dataSet) {
        // Validation throws on bad input, so nothing is written unless every rule passes.
        isValidDataSet(dataSet);
        return dataSetDataService.createDataSet(dataSet);
    }

    @Override
    public DataSet updateDataSet(DataSet dataSet) {
        // The stored entity is loaded and the incoming fields are copied onto it, so fields not
        // copied here, such as image and resource library category id, keep their stored values.
        DataSet dataSetItem = getDataSetById(dataSet.getData_set_id());
        if(dataSetItem == null) {
            throw new ResponseStatusException(HttpStatus.NOT_FOUND, messageService.getMessage("the.data.set.is.not.found"));
        }
        dataSetItem.setAssessment_category(dataSet.getAssessment_category());
        dataSetItem.setAssessment_category_name(dataSet.getAssessment_category_name());
        dataSetItem.setTitle(dataSet.getTitle());
        dataSetItem.setSub_title(dataSet.getSub_title());
        dataSetItem.setScore(dataSet.getScore());
        // createdAt is taken from the request as given, while updatedAt is set to the current time
        // on every update.
        dataSetItem.setCreatedAt(dataSet.getCreatedAt());
        dataSetItem.setUpdatedAt(new Date());
        // Validation runs on the merged entity after the copy, so it checks the values that would
        // be saved.
        isValidDataSet(dataSetItem);
        return dataSetDataService.updateDataSet(dataSetItem);
    }

    @Override
    public Message deleteDataSetById(long data_set_id) {
        // The entity is resolved first, so a missing id yields 404 before any delete call is made.
        DataSet dataSet = dataSetDataService.getDataSetById(data_set_id);
        if(dataSet == null) {
            throw new ResponseStatusException(HttpStatus.NOT_FOUND, messageService.getMessage("the.data.set.is.not.found"));
        }
        dataSetDataService.deleteDataSet(dataSet);
        Message message = new Message();
        message.setMessage(messageService.getMessage("the.dataset.is.deleted.successfully"));
        return message;
    }

    // Utilities
    @Override
    public List<DataSet> getDataSetsByAssessmentCategory(AssessmentCategory assessmentCategory) {
        return dataSetDataService.getDataSetsByAssessmentCategory(assessmentCategory);
    }

    @Override
    public DataSet addDataSetImages(DataSet dataSet) {
        // Prefixes the configured images path onto a bare image name: with path "/img/", the image
        // "a.png" becomes "/img/a.png". The contains check means a repeated call leaves an already
        // prefixed name unchanged. A null data set or a null image is returned as is.
        String data_set_images_path = configurationService.getConfiguration().getData_set_images_path();
        if(
                dataSet != null
                        && dataSet.getImage() != null
                        && !dataSet.getImage().contains(data_set_images_path)
        ) {
            System.out.println(data_set_images_path);
            String dataSetImage = data_set_images_path + dataSet.getImage();
            dataSet.setImage(dataSetImage);
        }
        return dataSet;
    }

    @Override
    public List<DataSet> addDataSetsImages(List<DataSet> dataSets) {
        // Each element is changed in place and the same list is returned. A list that
        // AppUtils.isNotNullOrEmpty rejects is returned untouched.
        if(AppUtils.isNotNullOrEmpty(dataSets))
            for (DataSet dataSet : dataSets) {
                addDataSetImages(dataSet);
        }
        return dataSets;
    }

    @Override
    public CategoryDTO getCategoryByDataSetId(long data_set_id) {
        DataSet dataSet = getDataSetById(data_set_id);
        if(dataSet == null) {
            throw new ResponseStatusException(HttpStatus.NOT_FOUND, messageService.getMessage("the.data.set.is.not.found"));
        }
        // The category is fetched from CategoryService using the data set's resource library
        // category id, not its assessment category.
        return categoryService.getById(dataSet.getResource_library_category_id());
    }

    @Override
    public List<AssessmentCategoryAndName> getAssessmentChildCategoriesAndNamesByAssessmentCategory(AssessmentCategory assessmentCategory) {
        return dataSetDataService.getAssessmentChildCategoriesAndNamesByAssessmentCategory(assessmentCategory);
    }

    @Override
    public List<PVState> getPVStatesByDataSetIds(List<Long> data_set_ids) {
        List<PVState> pvStates = new ArrayList<>();
        // One repository query fetches all requested rows; the loop below then scans them once per
        // requested id.
        List<DataSetDTO> dataSetDTOS = dataSetCoreRepository.findByIds(data_set_ids);
        // Result follows the order of the requested ids
        for (long data_set_id: data_set_ids) {
            // An id with no matching row adds nothing, and a repeated id repeats its state: ids
            // [7, 3, 7] with rows for 3 and 7 give [pv7, pv3, pv7].
            dataSetDTOS.stream()
                .filter(d -> d.getData_set_id() == data_set_id)
                .findAny()
                .ifPresent(dataSetDTO ->
                pvStates.add(dataSetDTO.getPv_state()));
        }
        return pvStates;
    }

    @Override
    public List<DataSetDTO> getAllResponsibleDecisionMaking() {
        // Each of the four getAll methods runs the same repository query with a fixed assessment
        // category and returns DTOs rather than entities.
        return dataSetCoreRepository.findByAssessmentCategory(AssessmentCategory.RESPONSIBLE_DECISION_MAKING);
    }

    @Override
    public List<DataSetDTO> getAllSelfManagement() {
        return dataSetCoreRepository.findByAssessmentCategory(AssessmentCategory.SELF_MANAGEMENT);
    }

    @Override
    public List<DataSetDTO> getAllSocialAwareness() {
        return dataSetCoreRepository.findByAssessmentCategory(AssessmentCategory.SOCIAL_AWARENESS);
    }

    @Override
    public List<DataSetDTO> getAllRelationshipSkills() {
        return dataSetCoreRepository.findByAssessmentCategory(AssessmentCategory.RELATIONSHIP_SKILLS);
    }


}
